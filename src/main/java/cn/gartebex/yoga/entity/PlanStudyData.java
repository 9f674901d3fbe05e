/*
 * Holds one page of the user's joined plans as an int total and a list of nested RecordBean items,
 * each with id, title, image, week, day and minute counts and an int buyStatus.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of the user's joined plans.
 */
public class PlanStudyData {

    /**
     * Paired with a single page of records, total can exceed records.size(); e.g. total 25 with 10
     * records loaded on this page.
     */
    private int total;
    /**
     * records is null until set, so iterate it only after a null check.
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
     * One joined plan.
     */
    public static class RecordBean {

        private int id;
        private String title;
        private String image;
        /**
         * Unlike PlanCourseData, this record also carries weekCount; the three counts are
         * independent ints and none is derived from another.
         */
        private int weekCount;
        private int dayCount;
        private int minuteCount;
        private int buyStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getWeekCount() {
            return weekCount;
        }

        public void setWeekCount(int weekCount) {
            this.weekCount = weekCount;
        }

        public int getDayCount() {
            return dayCount;
        }

        public void setDayCount(int dayCount) {
            this.dayCount = dayCount;
        }

        public int getMinuteCount() {
            return minuteCount;
        }

        public void setMinuteCount(int minuteCount) {
            this.minuteCount = minuteCount;
        }

        public int getBuyStatus() {
            return buyStatus;
        }

        public void setBuyStatus(int buyStatus) {
            this.buyStatus = buyStatus;
        }
    }
}
