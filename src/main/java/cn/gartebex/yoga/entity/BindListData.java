/*
 * Holds a mobile number and three boolean flags telling whether the WeChat, QQ and Weibo accounts
 * are bound, each with a plain getter and setter. The flags stay false and the number stays null
 * until set.
 */
package cn.gartebex.yoga.entity;

public class BindListData {

    private String mobile;
    private boolean wechatBind;
    private boolean qqBind;
    private boolean weiboBind;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isWechatBind() {
        return wechatBind;
    }

    public void setWechatBind(boolean wechatBind) {
        this.wechatBind = wechatBind;
    }

    public boolean isQqBind() {
        return qqBind;
    }

    public void setQqBind(boolean qqBind) {
        this.qqBind = qqBind;
    }

    public boolean isWeiboBind() {
        return weiboBind;
    }

    public void setWeiboBind(boolean weiboBind) {
        this.weiboBind = weiboBind;
    }
}
