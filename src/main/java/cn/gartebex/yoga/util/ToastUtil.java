package cn.gartebex.yoga.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 吐司: shows a message over the application context. Callable from any thread; off the main
 * thread the toast is posted to it. A new toast replaces the one still showing, and an empty
 * message shows nothing.
 */
public class ToastUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showSafeToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showSafeLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeToast(msg, duration);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    makeToast(msg, duration);
                }
            });
        }
    }

    private static void makeToast(String msg, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(UIUtils.getContext(), msg, duration);
        toast.show();
    }
}
