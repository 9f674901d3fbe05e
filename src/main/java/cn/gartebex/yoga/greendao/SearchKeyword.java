package cn.gartebex.yoga.greendao;

/**
 * 搜索历史关键词. tagId is the row id, set by the DAO on insert, so newer keywords have larger ids.
 */
public class SearchKeyword {

    private Long tagId;
    private String tagName;

    public SearchKeyword() {
    }

    public SearchKeyword(Long tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
