/*
 * Holds one page of the user's joined activities: a total plus a list of RecordBean, each with an
 * id, image, subtitle, join count and buy and study status.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of the user's joined activities.
 */
public class ActivityStudyData {

    /**
     * The reported total count, kept apart from the records of this page.
     */
    private int total;
    /**
     * Never initialised, so it stays null when no list is set.
     */
    private List<RecordBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordBean> records) {
        this.records = records;
    }

    /**
     * One joined activity.
     */
    public static class RecordBean {

        private int id;
        private String image;
        private String subTitle;
        private int joinNum;
        /**
         * buyStatus and studyStatus are plain ints whose meaning is not fixed here;
         * CourseStatusCallback uses 2 for bought and 1 otherwise.
         */
        private int buyStatus;
        private int studyStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public int getBuyStatus() {
            return buyStatus;
        }

        public void setBuyStatus(int buyStatus) {
            this.buyStatus = buyStatus;
        }

        public int getStudyStatus() {
            return studyStatus;
        }

        public void setStudyStatus(int studyStatus) {
            this.studyStatus = studyStatus;
        }
    }
}
