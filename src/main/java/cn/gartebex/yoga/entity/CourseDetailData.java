/*
 * Holds the detail of one course as plain fields, each with a getter and setter and no logic. Its
 * prices are floats, while CourseData uses doubles. Moving a price from CourseData into this class
 * narrows double to float and may round it. Unset ints read as 0 and unset strings as null.
 */
package cn.gartebex.yoga.entity;

/**
 * Detail of one course.
 */
public class CourseDetailData {

    private int id;
    private String title;
    private String summary;
    private String image;
    /**
     * A single string; if it carries several pictures, nothing here splits them.
     */
    private String pics;
    private String content;
    private int level;
    private int sectionCount;
    private int studyNum;
    private int collectNum;
    /**
     * Raw int with no values defined in this class, like studyStatus below.
     */
    private int collectStatus;
    /**
     * Stored as given and not computed from any list of comments, so it can differ from the count
     * a comment page reports.
     */
    private int commentNum;
    /**
     * 1 when the course is free.
     */
    private int charge;
    /**
     * 2 when bought.
     */
    private int buyStatus;
    private int studyStatus;
    /**
     * Float keeps about 7 significant digits; for example, 19.9f widened to double reads
     * 19.899999618530273. Round before display or comparison.
     */
    private float nowPrice;
    private float oldPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public float getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(float nowPrice) {
        this.nowPrice = nowPrice;
    }

    public float getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(float oldPrice) {
        this.oldPrice = oldPrice;
    }
}
