package cn.gartebex.yoga.entity;

/**
 * Binds a mobile number with its SMS code.
 */
public class BindMobileData {

    private String mobile;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
