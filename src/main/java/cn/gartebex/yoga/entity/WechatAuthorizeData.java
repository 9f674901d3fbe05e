package cn.gartebex.yoga.entity;

/**
 * The WeChat user info returned at sign-in.
 */
public class WechatAuthorizeData {

    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
