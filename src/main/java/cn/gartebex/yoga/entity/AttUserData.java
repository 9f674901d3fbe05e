/*
 * Holds one page of users for the followed, fans and by-city lists: a total plus RecordsBean
 * entries, each with a login, nickname, avatar, vip flag, creation time, follow status and fan and
 * post counts.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of users (followed, fans, or found by city).
 */
public class AttUserData {

    private int total;
    /**
     * Never initialised, so it stays null when no list is set.
     */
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
     * One user in the list.
     */
    public static class RecordsBean {

        /**
         * login identifies the user; nickName is display text.
         */
        private String login;
        private String nickName;
        private String imageUrl;
        private int vip;
        /**
         * Raw text named createdTime, while AttMsgData calls its date field createdDate, so the
         * two shapes are not interchangeable.
         */
        private String createdTime;
        /**
         * 1 when the user follows this user.
         */
        private int status;
        /**
         * fansCount and postCount are plain counts; changing status alone does not adjust
         * fansCount.
         */
        private int fansCount;
        private int postCount;

        public String getLogin() {
            return login;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        /**
         * Only 1 means followed; any other value reads as not followed.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getPostCount() {
            return postCount;
        }

        public void setPostCount(int postCount) {
            this.postCount = postCount;
        }
    }
}
