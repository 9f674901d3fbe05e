// Stand-in for the Aliyun player SDK's VcPlayerLog: hands on to android.util.Log.
package com.aliyun.utils;

import android.util.Log;

public class VcPlayerLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
