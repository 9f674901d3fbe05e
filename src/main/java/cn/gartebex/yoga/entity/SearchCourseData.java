/*
 * Holds one keyword-search page as an int total and a list of CourseData records; total defaults
 * to 0 and records to null when absent.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of courses found by keyword.
 */
public class SearchCourseData {

    private int total;
    private List<CourseData> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CourseData> getRecords() {
        return records;
    }

    public void setRecords(List<CourseData> records) {
        this.records = records;
    }
}
