/*
 * Plain holder for one course of a style: its id, title, image and summary, each with a getter and
 * setter.
 */
package cn.gartebex.yoga.entity;

/**
 * One course of a style.
 */
public class StyleCourseData {

    /**
     * An int that defaults to 0 when unset, so here an id of 0 cannot be told apart from a missing
     * one.
     */
    private int id;
    private String title;
    private String image;
    private String summary;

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
