// Stand-in for JCore's JCollectionAuth: remembers the user's consent to data collection in
// SharedPreferences ("jpush_stand_in", key "auth"); nothing is collected either way.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
        context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .edit().putBoolean("auth", auth).apply();
    }
}
