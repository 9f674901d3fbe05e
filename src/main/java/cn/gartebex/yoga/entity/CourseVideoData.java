/*
 * Holds one section of a course: its own id, the owning course's id, display text, and two
 * separate fields for reaching the media. Every field has a plain getter and setter with no
 * checks.
 */
package cn.gartebex.yoga.entity;

/**
 * One section (video) of a course.
 */
public class CourseVideoData {

    private int id;
    /**
     * Links the section to a course only by number; nothing here checks that the id matches a
     * loaded course.
     */
    private int courseId;
    private String title;
    private String summary;
    private String thumb;
    /**
     * videoId and videoAddress are independent strings, and either may be null while the other is
     * set.
     */
    private String videoId;
    private String videoAddress;
    /**
     * Kept as text; nothing parses it into numbers.
     */
    private String sizeRange;
    /**
     * Raw int; this class does not define which values mark a section as free.
     */
    private int free;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public void setVideoAddress(String videoAddress) {
        this.videoAddress = videoAddress;
    }

    public String getSizeRange() {
        return sizeRange;
    }

    public void setSizeRange(String sizeRange) {
        this.sizeRange = sizeRange;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }
}
