/*
 * Holds one page of share records as an int total and a list of ListBean items with a title and a
 * creation time.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of the user's share records.
 */
public class ShareRecordData {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One share record.
     */
    public static class ListBean {
        /**
         * ListBean has no setters, so these private fields can only be filled by reflection, as a
         * field-based deserializer does; otherwise both getters return null.
         */
        private String title;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
