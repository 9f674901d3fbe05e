/*
 * Holds one studio's full record, made up of contact data, images, text blocks and a collect flag,
 * with a getter and setter for each and no checks.
 */
package cn.gartebex.yoga.entity;

/**
 * Detail of one studio; course and job are HTML.
 */
public class StudioDetail {

    private String id;
    private String name;
    private String logo;
    private int vip;
    /**
     * tel is a String, so leading zeros and symbols are kept as given.
     */
    private String tel;
    private String address;
    /**
     * images is one String, not a list; splitting it into several pictures happens outside this
     * class.
     */
    private String images;
    private String summary;
    private String course;
    private String job;
    /**
     * Defaults to 0 when never set, and setCollectStatus stores any int without a range check.
     */
    private int collectStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }
}
