/*
 * Holds one comment on a goods item as four strings with getters only. The fields can be assigned
 * only inside the class or by reflection. createdDate stays unparsed text.
 */
package cn.gartebex.yoga.entity;

/**
 * One comment on a goods item.
 */
public class GoodsCommentData {
    private String nickName;
    private String imageUrl;
    private String content;
    private String createdDate;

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
}
