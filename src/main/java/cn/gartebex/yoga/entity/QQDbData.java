package cn.gartebex.yoga.entity;

/**
 * The QQ user info kept by the sign-in SDK.
 */
public class QQDbData {

    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
