/*
 * Holds the signed-in user's session data and a nested profile. Every field has a plain getter and
 * setter with no validation. Unset strings and the profile read as null; unset numbers read as 0.
 */
package cn.gartebex.yoga.entity;

/**
 * The signed-in user: token, login type (0 mobile, else third party) and profile.
 */
public class LoginData {

    /**
     * Stored exactly as given and null until set.
     */
    private String token;
    private int loginType;
    /**
     * Defaults to false; its getter is isHasPwd, following the bean naming rule for boolean
     * fields.
     */
    private boolean hasPwd;
    /**
     * Null until set; callers reading profile fields must check it first.
     */
    private LoginMobileUserVoBean loginMobileUserVo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public LoginMobileUserVoBean getLoginMobileUserVo() {
        return loginMobileUserVo;
    }

    public void setLoginMobileUserVo(LoginMobileUserVoBean loginMobileUserVo) {
        this.loginMobileUserVo = loginMobileUserVo;
    }

    /**
     * The user's profile.
     */
    public static class LoginMobileUserVoBean {

        /**
         * A String, unlike the int ids elsewhere; compare it with equals.
         */
        private String id;
        private String login;
        private String mobile;
        private String nickName;
        private String imageUrl;
        /**
         * A raw int, like Comment.vip; this class gives no meaning to its values.
         */
        private int vip;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }
    }
}
