package cn.gartebex.yoga.entity;

/**
 * The rules page of a membership type, as HTML.
 */
public class PjgOrVipData {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
