/*
 * Carries one teacher entry for display in a list: identity, avatar, course, phone, a distance
 * value, a coordinate string, and a flag with a label that lets an entry act as a title row. Every
 * member is a direct getter/setter pair with no logic or validation.
 */
package cn.gartebex.yoga.entity;

public class YogaTeacherData {

    private String id;
    private String nickName;
    private String imageUrl;
    private int vip;
    private String course;
    private String yogiTel;
    /**
     * An int, so any fractional distance has to be rounded before it is set. Its unit is not fixed
     * by this class.
     */
    private int distance;
    /**
     * Longitude and latitude share one String, so splitting or parsing it happens elsewhere.
     */
    private String lngLat;
    /**
     * The getter is isTitle() and the setter is setTitle(boolean). JavaBeans-style tools therefore
     * see a property named "title", not "isTitle".
     */
    private boolean isTitle;
    /**
     * A String paired with the title flag. It is not cleared or checked when isTitle is false.
     */
    private String titleDis;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getYogiTel() {
        return yogiTel;
    }

    public void setYogiTel(String yogiTel) {
        this.yogiTel = yogiTel;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getLngLat() {
        return lngLat;
    }

    public void setLngLat(String lngLat) {
        this.lngLat = lngLat;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getTitleDis() {
        return titleDis;
    }

    public void setTitleDis(String titleDis) {
        this.titleDis = titleDis;
    }
}
