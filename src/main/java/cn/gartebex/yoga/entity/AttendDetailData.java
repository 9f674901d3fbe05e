/*
 * Holds the detail of one circle post: the author's login, nickname, avatar and vip flag, the
 * creation date, text and comma-joined image URLs, the viewer's follow and like flags, and the
 * like and comment counts. The fields match AttMsgData.RecordsBean one for one, so a post opened
 * from the list has the same shape in both.
 */
package cn.gartebex.yoga.entity;

/**
 * Detail of one circle post with its author.
 */
public class AttendDetailData {

    /**
     * A String, like the list entry's id, so the two can be compared directly.
     */
    private String id;
    private String login;
    private String nickName;
    private String imageUrl;
    /**
     * An int flag whose values are not fixed here.
     */
    private int vip;
    private String createdDate;
    private String contentTxt;
    /**
     * Image URLs joined with commas.
     */
    private String contentImg;
    /**
     * 1 when the user follows the author.
     */
    private int status;
    /**
     * 1 when the user liked the post.
     */
    private int likeStatus;
    /**
     * Not tied to likeStatus, so toggling a like means setting both: likeStatus goes from 0 to 1
     * and likeNum from 4 to 5.
     */
    private int likeNum;
    /**
     * A reported count; adding a comment does not change it by itself.
     */
    private int commentNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getContentTxt() {
        return contentTxt;
    }

    public void setContentTxt(String contentTxt) {
        this.contentTxt = contentTxt;
    }

    /**
     * Splitting on commas gives the image list: "a.jpg,b.jpg" yields two entries.
     */
    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
