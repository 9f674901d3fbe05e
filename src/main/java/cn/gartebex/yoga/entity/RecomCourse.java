/*
 * Holds one home-page recommendation as an int type code, a course id, a plan id and a logo
 * address.
 */
package cn.gartebex.yoga.entity;

/**
 * One recommended course or plan on the home page (type 1 course, else plan).
 */
public class RecomCourse {

    /**
     * Only one id applies per item: with type 1 read courseId, with any other value read planId;
     * the other id is not consulted.
     */
    private int type;
    private int courseId;
    private int planId;
    private String logo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
