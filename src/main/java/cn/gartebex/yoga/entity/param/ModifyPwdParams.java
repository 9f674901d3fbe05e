/*
 * Holds a password change by SMS code: the mobile number, the code and the new password typed
 * twice, as plain fields with no checks.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of setting a new password with an SMS code.
 */
public class ModifyPwdParams {

    private String mobile;
    private String verifyCode;
    private String newPassword;
    /**
     * The second copy of the new password. Nothing in this class compares it with newPassword, so
     * that match is checked wherever this body is used.
     */
    private String secondPassword;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getSecondPassword() {
        return secondPassword;
    }

    public void setSecondPassword(String secondPassword) {
        this.secondPassword = secondPassword;
    }
}
