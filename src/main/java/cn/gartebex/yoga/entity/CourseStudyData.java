/*
 * Holds one page of the user's joined courses: a total count plus a list of RecordBean. RecordBean
 * repeats CourseData's fields except status and mediaType, but it is a separate type with no
 * conversion between the two. Unset fields keep Java defaults, and the list is stored by
 * reference.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of the user's joined courses.
 */
public class CourseStudyData {

    /**
     * Not checked against records.size(); the last page can hold fewer records than total
     * suggests.
     */
    private int total;
    /**
     * Null until set; the setter keeps the caller's list object rather than a copy it makes.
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
     * One joined course.
     */
    public static class RecordBean {

        /**
         * Unlike CourseData, a RecordBean has no status or mediaType, so an audio course cannot be
         * told apart from this record alone.
         */
        private int id;
        private String title;
        private String summary;
        private String image;
        private String background;
        private int level;
        private int courseLength;
        private int studyNum;
        /**
         * Doubles with the same rounding caveat as CourseData; nothing relates nowPrice to
         * oldPrice.
         */
        private double nowPrice;
        private double oldPrice;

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

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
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
