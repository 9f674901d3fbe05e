package cn.gartebex.yoga.entity;

/**
 * A third-party sign-in: platform type (1 WeChat, 2 QQ, 3 Weibo, as in BindData) and the user's id there.
 */
public class BindLoginData {

    private int type;
    private String uid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
