package cn.gartebex.yoga.event;

/**
 * 粉丝数变化: user login and the amount to add to its fans count (1 or -1).
 */
public class FansCountEvent {

    private String login;
    private int count;

    public FansCountEvent(String login, int count) {
        this.login = login;
        this.count = count;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
