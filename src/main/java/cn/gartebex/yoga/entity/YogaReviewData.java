package cn.gartebex.yoga.entity;

/**
 * One entry of the practice review list.
 */
public class YogaReviewData {
    private String content;
    private String createdDate;

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
