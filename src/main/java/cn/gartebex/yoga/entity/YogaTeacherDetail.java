/*
 * Keeps one yoga teacher's full record: name, head picture, phone, course, summary, picture and
 * collect flag, with a getter and setter for each and no checks.
 */
package cn.gartebex.yoga.entity;

/**
 * Detail of one yoga teacher.
 */
public class YogaTeacherDetail {

    private String id;
    private String yogiName;
    private String yogiHead;
    /**
     * A String, so leading zeros and symbols are kept as given.
     */
    private String yogiTel;
    private String course;
    private String summary;
    /**
     * A single String; splitting it into several images is left to callers.
     */
    private String picture;
    /**
     * Defaults to 0 when never set, and setCollectStatus accepts any int.
     */
    private int collectStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYogiName() {
        return yogiName;
    }

    public void setYogiName(String yogiName) {
        this.yogiName = yogiName;
    }

    public String getYogiHead() {
        return yogiHead;
    }

    public void setYogiHead(String yogiHead) {
        this.yogiHead = yogiHead;
    }

    public String getYogiTel() {
        return yogiTel;
    }

    public void setYogiTel(String yogiTel) {
        this.yogiTel = yogiTel;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }
}
