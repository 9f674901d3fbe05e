/*
 * Holds one page of comments. The total field is a separate count and can differ from
 * records.size(). Each Comment carries its own replies as a nested list of ReplyListBean. Every
 * field starts at its Java default (0 or null) until it is set. The setters store list references
 * as given, so the caller and this object share one list.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of comments.
 */
public class CommentData {

    /**
     * A separate number, not computed from records; a page can hold fewer entries than total.
     */
    private int total;
    /**
     * Stays null until setRecords is called, so check for null before iterating what getRecords
     * returns.
     */
    private List<Comment> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Comment> getRecords() {
        return records;
    }

    public void setRecords(List<Comment> records) {
        this.records = records;
    }

    /**
     * One comment with its replies.
     */
    public static class Comment {
        private String userId;
        private String nickName;
        private String imageUrl;
        private String content;
        private String createdDate;
        /**
         * Kept as a raw int with no range check; this class gives no meaning to its values.
         */
        private int vip;

        private int id;
        /**
         * Null when never set, so a comment without replies may give null rather than an empty
         * list.
         */
        private List<ReplyListBean> replyList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }
        /**
         * From here on Comment has getters only, so userId through vip can be assigned only by
         * code inside the class or by reflection.
         */
        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public int getVip() {
            return vip;
        }
    }

    /**
     * One reply to a comment.
     */
    public static class ReplyListBean {

        /**
         * Unlike Comment, ReplyListBean has a setter for every field.
         */
        private int id;
        private String userId;
        private String nickName;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
