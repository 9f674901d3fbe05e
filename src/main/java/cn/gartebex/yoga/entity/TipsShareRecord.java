/*
 * Models the share-tip answer as a success flag plus one data object, which in turn nests the
 * sharing user and the shared course. Unlike answers wrapped in Result, success and data sit at
 * the top level, so callers read isSuccess and getData directly. Nothing links success to data: a
 * false success can still come with data, and a true one with null data, so check both. Unset
 * objects are null, numbers are 0 and flags are false.
 */
package cn.gartebex.yoga.entity;

/**
 * Answer of the home share tip (not wrapped in Result).
 */
public class TipsShareRecord {

    /**
     * Defaults to false, so a record that was never filled reads as not successful.
     */
    private boolean success;
    /**
     * Null until set; reaching the course takes getData().getExclusiveCourseInfo(), and either
     * step can return null.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The share tip.
     */
    public static class DataBean {

        /**
         * Each nested object may be null on its own, so a tip can carry a user without a course or
         * a course without a user.
         */
        private ExclusiveUserInfoBean exclusiveUserInfo;
        private ExclusiveCourseInfoBean exclusiveCourseInfo;

        public ExclusiveUserInfoBean getExclusiveUserInfo() {
            return exclusiveUserInfo;
        }

        public void setExclusiveUserInfo(ExclusiveUserInfoBean exclusiveUserInfo) {
            this.exclusiveUserInfo = exclusiveUserInfo;
        }

        public ExclusiveCourseInfoBean getExclusiveCourseInfo() {
            return exclusiveCourseInfo;
        }

        public void setExclusiveCourseInfo(ExclusiveCourseInfoBean exclusiveCourseInfo) {
            this.exclusiveCourseInfo = exclusiveCourseInfo;
        }

        /**
         * The user who shared.
         */
        public static class ExclusiveUserInfoBean {

            /**
             * login is kept as a String next to firstName; which one to show is left to callers.
             */
            private String login;
            private String firstName;
            private String imageUrl;
            private int vip;
            /**
             * vip and pjgLevel are plain ints, 0 when unset, with no range checked here.
             */
            private int pjgLevel;

            public String getLogin() {
                return login;
            }

            public void setLogin(String login) {
                this.login = login;
            }

            public String getFirstName() {
                return firstName;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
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

            public int getPjgLevel() {
                return pjgLevel;
            }

            public void setPjgLevel(int pjgLevel) {
                this.pjgLevel = pjgLevel;
            }
        }

        /**
         * The shared course.
         */
        public static class ExclusiveCourseInfoBean {

            /**
             * The key field here is courseId, while TeacherCourseData uses id for the same role.
             */
            private int courseId;
            private String title;
            private String summary;
            private String image;
            private int level;
            private int courseLength;
            private int studyNum;
            /**
             * Same price pair as in TeacherCourseData, held as doubles, so format the values
             * before showing them.
             */
            private double nowPrice;
            private double oldPrice;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getCourseLength() {
                return courseLength;
            }

            public void setCourseLength(int courseLength) {
                this.courseLength = courseLength;
            }

            public int getStudyNum() {
                return studyNum;
            }

            public void setStudyNum(int studyNum) {
                this.studyNum = studyNum;
            }

            public double getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(double nowPrice) {
                this.nowPrice = nowPrice;
            }

            public double getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(double oldPrice) {
                this.oldPrice = oldPrice;
            }
        }
    }
}
