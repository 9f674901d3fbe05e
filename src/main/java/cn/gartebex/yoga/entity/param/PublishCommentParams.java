/*
 * Holds a comment to publish: its target type and data id, its text, the writer's type and login,
 * and for a reply, the comment and user it answers. It is plain fields with no logic.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of a comment; commentType 1 course, 2 news, 3 circle post.
 */
public class PublishCommentParams {

    /**
     * A String holding "1", "2" or "3" per the class comment, while UserCommentDeleteParam keeps
     * its commentType as an int.
     */
    private String commentType;
    private String dataId;
    private String content;
    private int userType;
    /**
     * An int, so it reads 0 when never set.
     */
    private int replyId;
    private String replyLogin;
    private String login;

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public String getReplyLogin() {
        return replyLogin;
    }

    public void setReplyLogin(String replyLogin) {
        this.replyLogin = replyLogin;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
