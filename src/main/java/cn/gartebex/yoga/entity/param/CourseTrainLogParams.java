/*
 * Carries one training log entry: which course and section, a time string, whether it marks a
 * start or an end, and two user identifiers, as plain fields with getters and setters and no logic
 * or checks.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of a training log entry; type is "start" or "end".
 */
public class CourseTrainLogParams {

    private int courseId;
    private int sectionId;
    private String time;
    /**
     * Holds "start" or "end" per the class comment, but the setter takes any string without
     * checking it.
     */
    private String type;
    private String login;
    private String created_by;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }
}
