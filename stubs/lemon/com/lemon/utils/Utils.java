// Stand-in for the in-house com.lemon.utils module's Utils: holds the application Context that the other
// utilities use. The Application calls Utils.init(this) in onCreate.
package com.lemon.utils;

import android.content.Context;

public final class Utils {

    private static Context app;

    private Utils() {
    }

    public static void init(Context context) {
        app = context.getApplicationContext();
    }

    public static Context getApp() {
        if (app == null) {
            throw new IllegalStateException("com.lemon.utils.Utils.init(application) has not been called");
        }
        return app;
    }
}
