/*
 * Plain data holder for how far a video has been watched within a course and whether it is
 * finished. VideoProgressDao builds instances through the five-argument constructor when reading
 * rows, and it reads the getters when binding statements, so the constructor's argument order
 * follows the table's column order.
 */
package cn.gartebex.yoga.greendao;

/**
 * 视频观看进度, one row per (vid, courseId). id is the row id, set by the DAO on insert.
 */
public class VideoProgress {

    /**
     * Nullable so that an unsaved instance carries no key. The DAO treats null as not yet inserted
     * and fills it in from the row id after insert.
     */
    private Long id;
    private long vid;
    private long courseId;
    private long progress;
    /**
     * Held as a boolean here. The DAO stores it as 1 or 0.
     */
    private boolean complete;

    public VideoProgress() {
    }

    public VideoProgress(Long id, long vid, long courseId, long progress, boolean complete) {
        this.id = id;
        this.vid = vid;
        this.courseId = courseId;
        this.progress = progress;
        this.complete = complete;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public boolean getComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
