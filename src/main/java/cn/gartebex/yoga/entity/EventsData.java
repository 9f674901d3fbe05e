/*
 * Holds one activity in a list, with a smaller set of fields than EventDetailData. It uses
 * subTitle where the detail uses title. Each field has a plain getter and setter.
 */
package cn.gartebex.yoga.entity;

/**
 * One activity in the list.
 */
public class EventsData {

    private int id;
    private String image;
    private String subTitle;
    private int joinNum;
    /**
     * An unparsed string, as in EventDetailData; nothing checks whether the activity has ended.
     */
    private String endTime;
    /**
     * Raw ints with no values defined in this class.
     */
    private int buyStatus;
    private int studyStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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
}
