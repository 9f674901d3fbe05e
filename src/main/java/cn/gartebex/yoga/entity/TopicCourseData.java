/*
 * Holds one topic item: what kind of target it opens, that target's id, a pick marker and display
 * data.
 */
package cn.gartebex.yoga.entity;

/**
 * One topic; type 1 opens a plan, else a course.
 */
public class TopicCourseData {

    /**
     * Defaults to 0 when unset, which falls into the course case.
     */
    private int type;
    /**
     * Read together with type. For example, with type 1 and dataId 7 the item opens plan 7, while
     * with type 2 and dataId 7 it opens course 7.
     */
    private int dataId;
    /**
     * 2 when picked by the editors.
     */
    private int top;
    private String title;
    private String image;
    private String background;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
