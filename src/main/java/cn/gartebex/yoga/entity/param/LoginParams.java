/*
 * Holds a mobile sign-in: the account name, the password and a location string, as plain fields
 * with getters and setters.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of signing in with a mobile number.
 */
public class LoginParams {

    /**
     * Kept as one string and not parsed here.
     */
    private String lngLat;
    private String username;
    private String password;

    public String getLngLat() {
        return lngLat;
    }

    public void setLngLat(String lngLat) {
        this.lngLat = lngLat;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
