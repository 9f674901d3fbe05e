package cn.gartebex.yoga.event;

/**
 * 动态评论数加一: the row position in the list that opened the post, and the post id.
 */
public class CommentNumChangeEvent {

    private int position;
    private String id;

    public CommentNumChangeEvent(int position, String id) {
        this.position = position;
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
