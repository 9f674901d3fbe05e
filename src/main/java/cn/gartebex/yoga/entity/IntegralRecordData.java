/*
 * Holds one page of the user's points records: a total count and a list of ListBean. Each ListBean
 * keeps a name, a count and a time string. Every field has a plain getter and setter.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of the user's points records.
 */
public class IntegralRecordData {

    /**
     * Independent of list.size(); a page can hold fewer entries than total.
     */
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
     * One points record.
     */
    public static class ListBean {

        private String integralName;
        /**
         * A signed int; nothing here gives meaning to negative values.
         */
        private int integralCount;
        /**
         * Unparsed text, not a date object.
         */
        private String createTime;

        public String getIntegralName() {
            return integralName;
        }

        public void setIntegralName(String integralName) {
            this.integralName = integralName;
        }

        public int getIntegralCount() {
            return integralCount;
        }

        public void setIntegralCount(int integralCount) {
            this.integralCount = integralCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
