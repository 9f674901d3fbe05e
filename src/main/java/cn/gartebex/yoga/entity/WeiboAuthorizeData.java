package cn.gartebex.yoga.entity;

/**
 * The Weibo user info returned at sign-in.
 */
public class WeiboAuthorizeData {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
