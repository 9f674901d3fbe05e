/*
 * Holds one list of NewsInfo with no total or page fields, so paging information does not travel
 * with it.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One news column with its latest news.
 */
public class InformationData {

    /**
     * Null until set; the setter keeps the given list reference.
     */
    private List<NewsInfo> newsList;

    public List<NewsInfo> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsInfo> newsList) {
        this.newsList = newsList;
    }

    /**
     * One news item.
     */
    public static class NewsInfo {

        /**
         * A String, unlike the int ids of the other types here; compare it with equals, not ==.
         */
        private String id;
        private String title;
        private String coverUrl;
        /**
         * Unparsed text; sorting by it needs parsing unless the format is fixed-width.
         */
        private String createdDate;
        /**
         * A plain int that reads 0 until set.
         */
        private int readNumber;
        /**
         * 1 when recommended.
         */
        private int recommend;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public int getReadNumber() {
            return readNumber;
        }

        public void setReadNumber(int readNumber) {
            this.readNumber = readNumber;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }
    }
}
