/*
 * Carries one page of messages as a total count plus the records on this page, each a nested
 * RecordsBean with an int id, title, content and creation date as text.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageData {

    /**
     * total is an int that defaults to 0 when never set, while records defaults to null, so
     * callers must null-check the list before iterating it.
     */
    private int total;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One message.
     */
    public static class RecordsBean {

        private int id;
        private String title;
        private String content;
        /**
         * createdDate is kept as plain text; no date parsing or validation happens here.
         */
        private String createdDate;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }
    }
}
