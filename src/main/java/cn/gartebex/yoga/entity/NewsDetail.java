/*
 * Holds one news item's full detail: text fields for id, title, summary, cover address, body and
 * creation date, plus int counters for reads, comments and favourites and an int collect flag.
 */
package cn.gartebex.yoga.entity;

/**
 * Detail of one news item.
 */
public class NewsDetail {

    /**
     * id is a String here, unlike the int ids of most other entities in this package, so
     * comparisons must use equals rather than ==.
     */
    private String id;
    private String title;
    private String briefIntroduction;
    private String coverUrl;
    private String content;
    private String createdDate;
    /**
     * The counters are ints and read as 0 when never set, so a missing count and a real zero look
     * the same.
     */
    private int readNumber;
    private int commentsNumber;
    private int favoritesNumber;
    /**
     * collectStatus is an int code with no values defined in this class; its meaning comes from
     * whoever sets and reads it.
     */
    private int collectStatus;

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

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public int getFavoritesNumber() {
        return favoritesNumber;
    }

    public void setFavoritesNumber(int favoritesNumber) {
        this.favoritesNumber = favoritesNumber;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }
}
