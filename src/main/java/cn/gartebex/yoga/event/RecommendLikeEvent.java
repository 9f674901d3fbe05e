/*
 * Event carrying a post id and its new like status, both set by the only constructor. The id is
 * text, so receivers match it as a string.
 */
package cn.gartebex.yoga.event;

/**
 * 动态点赞状态变化: post id and the new like status (1 liked, 0 not).
 */
public class RecommendLikeEvent {

    private String id;
    private int likeStatus;

    public RecommendLikeEvent(String id, int likeStatus) {
        this.id = id;
        this.likeStatus = likeStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }
}
