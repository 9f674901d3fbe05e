/*
 * Keeps one coach's id, logo link and content, with a getter and setter for each.
 */
package cn.gartebex.yoga.entity;

/**
 * Detail of a coach; content is HTML.
 */
public class TeacherCourseDetailData {

    private int id;
    private String logo;
    /**
     * Stored exactly as given; rendering it is up to the view.
     */
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
