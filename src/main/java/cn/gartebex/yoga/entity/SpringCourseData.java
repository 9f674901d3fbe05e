/*
 * Holds the ids of one course section along with its title and thumbnail.
 */
package cn.gartebex.yoga.entity;

/**
 * One course section of the Spring Festival activity.
 */
public class SpringCourseData {
    /**
     * title and thumb have getters but no setters, so they stay null unless filled by something
     * other than the setters of this class.
     */
    private String title;
    private String thumb;

    private int id;
    private int courseId;
    private int sectionId;
    /**
     * videoId is a String while the other ids are ints.
     */
    private String videoId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
