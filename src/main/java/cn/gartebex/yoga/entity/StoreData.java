/*
 * Groups the user's four kinds of collected items into separate lists: news entries, courses,
 * studios and teachers. Each list is independent, is stored and returned by reference, and is null
 * until set. An empty collection and a list that was never filled are therefore different cases
 * for callers.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * The user's collections: news, courses, studios and yoga teachers.
 */
public class StoreData {

    /**
     * Reuses the nested NewsInfo type of InformationData rather than declaring a type of its own.
     */
    private List<InformationData.NewsInfo> newsList;
    private List<CourseData> courseList;
    private List<YogaStudioData> studioInfoVoList;
    /**
     * Only this list uses a type declared in this class; the other three reuse shared entity
     * classes.
     */
    private List<YogiInfoVoListBean> yogiInfoVoList;

    public List<InformationData.NewsInfo> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<InformationData.NewsInfo> newsList) {
        this.newsList = newsList;
    }

    public List<CourseData> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseData> courseList) {
        this.courseList = courseList;
    }

    public List<YogaStudioData> getStudioInfoVoList() {
        return studioInfoVoList;
    }

    public void setStudioInfoVoList(List<YogaStudioData> studioInfoVoList) {
        this.studioInfoVoList = studioInfoVoList;
    }

    public List<YogiInfoVoListBean> getYogiInfoVoList() {
        return yogiInfoVoList;
    }

    public void setYogiInfoVoList(List<YogiInfoVoListBean> yogiInfoVoList) {
        this.yogiInfoVoList = yogiInfoVoList;
    }

    /**
     * One collected yoga teacher.
     */
    public static class YogiInfoVoListBean {

        /**
         * id is a String here, as it is in StudioDetail and YogaStudioData.
         */
        private String id;
        private String nickName;
        private String imageUrl;
        /**
         * vip and status are plain ints with no range fixed here; both are 0 when never set.
         */
        private int vip;
        /**
         * course is one String, not a list.
         */
        private String course;
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
