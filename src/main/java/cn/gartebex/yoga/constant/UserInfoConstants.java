package cn.gartebex.yoga.constant;

import android.text.TextUtils;

import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.UserData;
import cn.gartebex.yoga.util.SPUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

/**
 * The signed-in user, kept as JSON in SPUtils so it survives restarts. Saving a user also makes
 * every later OkGo request carry its token (BaseApplication restores that header at start);
 * LoginUtils.logout clears both.
 */
public class UserInfoConstants {
    private static final String USER = "user_info";
    private static final String HOME_INFO = "home_info";
    private static final String USERNAME = "username";
    private static final String PASW = "pasw";

    /**
     * The user as last read or saved; Kotlin screens behind a login check read it directly.
     */
    public static LoginData user;

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public static LoginData getUser() {
        String json = SPUtils.getString(USER, null);
        user = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, LoginData.class);
        return user;
    }

    public static void saveUser(LoginData loginData) {
        user = loginData;
        SPUtils.save(USER, new Gson().toJson(loginData));
        OkGo.getInstance().getCommonHeaders().put("token", loginData.getToken());
    }

    public static UserData getHomeInfo() {
        String json = SPUtils.getString(HOME_INFO, null);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserData.class);
    }

    public static void saveHomeInfo(UserData homeInfo) {
        SPUtils.save(HOME_INFO, new Gson().toJson(homeInfo));
    }

    /**
     * Keeps the password login's credentials, which LoginUtils replays to refresh the session.
     */
    public static void saveLogin(String username, String pasw) {
        SPUtils.save(USERNAME, username);
        SPUtils.save(PASW, pasw);
    }

    public static String getUsername() {
        return SPUtils.getString(USERNAME, null);
    }

    public static String getPasw() {
        return SPUtils.getString(PASW, null);
    }

    public static void clear() {
        user = null;
        SPUtils.removeByKey(USER);
        SPUtils.removeByKey(HOME_INFO);
        SPUtils.removeByKey(USERNAME);
        SPUtils.removeByKey(PASW);
    }
}
