package cn.gartebex.yoga.entity;

/**
 * Binds a third-party account (type 1 WeChat, 2 QQ, 3 Weibo) to the logged-in user.
 */
public class BindData {

    private int type;
    private String uid;
    private String loginId;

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

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
