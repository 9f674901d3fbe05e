/*
 * Groups three lists of study records, one per record type, each typed by a RecordBean nested in
 * another entity class. The lists are null until set, and the getters hand back the stored lists
 * themselves, so a caller's changes to them show up here.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

public class PracticeData {
    private List<CourseStudyData.RecordBean> courseList ;
    private List<PlanStudyData.RecordBean> planList ;
    private List<ActivityStudyData.RecordBean> activityList ;

    public List<CourseStudyData.RecordBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseStudyData.RecordBean> courseList) {
        this.courseList = courseList;
    }

    public List<PlanStudyData.RecordBean> getPlanList() {
        return planList;
    }

    public void setPlanList(List<PlanStudyData.RecordBean> planList) {
        this.planList = planList;
    }

    public List<ActivityStudyData.RecordBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityStudyData.RecordBean> activityList) {
        this.activityList = activityList;
    }
}
