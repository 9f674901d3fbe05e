/*
 * Carries one teacher's image, nickname, course and vip mark; with getters only and no setters,
 * the fields stay null or 0 unless filled some other way.
 */
package cn.gartebex.yoga.entity;

/**
 * One yoga teacher of a studio.
 */
public class YogaPoolTeacherData {
    private String imageUrl;
    private String nickName;
    private String course;
    private int vip;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCourse() {
        return course;
    }

    public int getVip() {
        return vip;
    }
}
