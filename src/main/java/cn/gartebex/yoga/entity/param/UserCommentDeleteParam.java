/*
 * Names a comment to delete by its id and its int type, as plain fields with getters and setters.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of deleting the user's comment.
 */
public class UserCommentDeleteParam {

    private int id;
    private int commentType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }
}
