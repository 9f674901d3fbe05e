/*
 * Holds a mobile registration: the platform, an account name, the mobile number, a code and the
 * password, as plain fields with getters and setters.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of registering with a mobile number.
 */
public class RegisterUserData {

    /**
     * An int code for the platform, which reads 0 when never set.
     */
    private int platform;
    private String login;
    private String mobile;
    /**
     * Kept as text, so a value such as 012345 keeps its leading zero.
     */
    private String code;
    private String password;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
