/*
 * Holds the detail of one activity: text fields, a time window kept as strings, a join count,
 * status ints, and a single float price. Each field has a plain getter and setter. There is no
 * oldPrice, unlike CourseDetailData.
 */
package cn.gartebex.yoga.entity;

/**
 * Detail of one activity.
 */
public class EventDetailData {

    private int id;
    private String title;
    private String image;
    private String content;
    private String actRole;
    private String actReward;
    /**
     * startTime and endTime are unparsed strings; ordering or comparing them needs parsing by the
     * caller, because string order matches time order only for fixed-width formats.
     */
    private String startTime;
    private String endTime;
    private int joinNum;
    /**
     * charge and buyStatus share names with CourseDetailData, but this class defines no values for
     * them.
     */
    private int charge;
    private int buyStatus;
    private int studyStatus;
    /**
     * A float, so amounts carry about 7 significant digits; round before display.
     */
    private float nowPrice;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActRole() {
        return actRole;
    }

    public void setActRole(String actRole) {
        this.actRole = actRole;
    }

    public String getActReward() {
        return actReward;
    }

    public void setActReward(String actReward) {
        this.actReward = actReward;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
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
}
