/*
 * Parameters for posting a message to a board: the poster's login, text and image content, and the
 * board id.
 */
package cn.gartebex.yoga.entity.param;

public class UploadMsgParams {
    //用户id
    private String login;

    //留言内容，可以是文字，可以是图片
    private String contentTxt;
    /**
     * Stored next to contentTxt with no rule that either one must be present. Both can be null or
     * both set.
     */
    private String contentImg;
    //留言板id
    private int platId;

    /**
     * Leaves every field at its default (null Strings, platId 0), so it relies on setters to be
     * filled.
     */
    public UploadMsgParams() {
    }

    /**
     * Sets only the poster and the content. platId stays 0 until setPlatId is called.
     */
    public UploadMsgParams(String login, String contentTxt, String contentImg) {
        this.login = login;
        this.contentTxt = contentTxt;
        this.contentImg = contentImg;
    }

    /**
     * An int board id. An object built by either constructor reports 0 here until it is set
     * explicitly.
     */
    public int getPlatId() {
        return platId;
    }

    public void setPlatId(int platId) {
        this.platId = platId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getContentTxt() {
        return contentTxt;
    }

    public void setContentTxt(String contentTxt) {
        this.contentTxt = contentTxt;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }
}
