/*
 * Holds one coach page as an int total and a list of TeacherData records, with 0 and null as the
 * unset values.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of coaches.
 */
public class SearchTeacherData {

    private int total;
    private List<TeacherData> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TeacherData> getRecords() {
        return records;
    }

    public void setRecords(List<TeacherData> records) {
        this.records = records;
    }
}
