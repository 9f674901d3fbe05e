/*
 * Holds a training goal: an int type, its value as text and the user login, as plain fields with
 * getters and setters.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of setting a training goal.
 */
public class TrainParams {

    private int type;
    /**
     * Kept as text whatever the type is.
     */
    private String value;
    private String login;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
