/*
 * Event carrying a user login and an int status, both set by the only constructor; the setters can
 * change either field later.
 */
package cn.gartebex.yoga.event;

/**
 * 用户关注状态变化 (同城页): user login and the status it carries.
 */
public class IntroCityEvent {

    private String login;
    private int status;

    public IntroCityEvent(String login, int status) {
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
