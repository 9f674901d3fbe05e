/*
 * Carries the fields of one goods comment, with getters and setters and no checks.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of a goods comment; contentImg holds image URLs joined with commas.
 */
public class CommentContentParams {

    private String orderId;
    private String goodsId;
    /**
     * An int with no range check here, and 0 when unset.
     */
    private int commentLevel;
    private String content;
    /**
     * For two images a and b it holds "a,b"; this class does no joining itself, so the caller
     * builds the string.
     */
    private String contentImg;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }
}
