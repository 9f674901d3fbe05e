// Stand-in for ShareSDK's PlatformDb: a platform's stored authorisation. Nothing is ever authorised
// here, so it stays empty.
package cn.sharesdk.framework;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> data = new LinkedHashMap<>();

    public String getToken() {
        return data.get("token");
    }

    public String getUserId() {
        return data.get("userID");
    }

    public String getUserName() {
        return data.get("nickname");
    }

    /** The stored fields as a JSON object. */
    public String exportData() {
        return new Gson().toJson(data);
    }

    void removeAccount() {
        data.clear();
    }
}
