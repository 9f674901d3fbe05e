/*
 * Event carrying a user login and its new follow status, where 1 means followed and 0 not, both
 * set by the only constructor.
 */
package cn.gartebex.yoga.event;

/**
 * 用户关注状态变化 (推荐页): user login and the new status (1 followed, 0 not).
 */
public class RecommendEvent {

    private String login;
    private int status;

    public RecommendEvent(String login, int status) {
        this.login = login;
        this.status = status;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
