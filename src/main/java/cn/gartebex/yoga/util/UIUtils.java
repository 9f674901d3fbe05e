/*
 * Keeps the Application passed to init in a static field, and every other helper here builds on
 * it: resources, system services, colours and the database session. init must run first, because
 * before it getContext returns null and the helpers that dereference application throw
 * NullPointerException. A single main-looper handler backs postDelayed and removeCallback.
 */
package cn.gartebex.yoga.util;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.greendao.DaoSession;
import cn.gartebex.yoga.ui.application.BaseApplication;

/**
 * App-wide helpers: the application context, the server settings (res/values/config.xml), sizes,
 * colours and the main-thread handler.
 */
public class UIUtils {
    private static Application application;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * The API server, from the base_url setting; ends with "/".
     */
    public static String getBaseUrl() {
        return application.getString(R.string.base_url);
    }

    /**
     * The page that shared links open, from the share_base_url setting.
     */
    public static String getBaseShareUrl() {
        return application.getString(R.string.share_base_url);
    }

    public static DaoSession getDaoSession() {
        // The cast assumes the Application given to init is a BaseApplication; any other type
        // throws ClassCastException.
        return ((BaseApplication) application).getDaoSession();
    }

    public static int dip2px(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * application.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(application, colorRes);
    }

    public static int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and then the height is 0.
        int id = application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? application.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Copies the text to the clipboard.
     */
    public static void clipText(String text) {
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static View inflate(int layoutRes) {
        return View.inflate(application, layoutRes, null);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // The runnable runs on the main thread; removeCallback needs the same Runnable instance to
        // cancel it.
        handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallback(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * Colours the navigation bar.
     */
    public static void setFootBarColor(Activity activity, int colorRes) {
        activity.getWindow().setNavigationBarColor(getColor(colorRes));
    }

    /**
     * Shows the image in grey, as for a used or expired coupon.
     */
    public static void makeImgGray(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance, leaving only grey.
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static boolean isUrl(String text) {
        // The whole string must match the platform web-URL pattern, and null gives false.
        return text != null && Patterns.WEB_URL.matcher(text).matches();
    }
}
