package cn.gartebex.yoga.ui.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.TestSupport;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the Find tab's tests share: opening a screen as its caller does, the toast, dialog and next
 * screen a user sees, web views' content, and taps on touch-driven boxes, dialog rows and the
 * input dialog.
 */
public final class FindUi {
    private FindUi() {
    }

    /**
     * Starts the screen with the intent, as its caller does. The server waits (on its store) until
     * the screen is laid out, as a device lays a screen out before the network answers: rows and
     * list headers the answers fill exist by then.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        synchronized (TestSupport.server()) {
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }

    /** The latest toast once the main looper has run what is queued. */
    public static String toast() {
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next started screen of this class (others started before it are skipped). */
    public static Intent started(Activity from, Class<?> type) {
        shadowOf(getMainLooper()).idle();
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** The latest dialog's window, once the main looper has shown what is queued. */
    public static View dialog() {
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The HTML last loaded into the web view (WebView does not render under Robolectric). */
    public static String html(WebView web) {
        if (shadowOf(web).getLastLoadDataWithBaseURL() != null) {
            return shadowOf(web).getLastLoadDataWithBaseURL().data;
        }
        return shadowOf(web).getLastLoadData() == null ? "" : shadowOf(web).getLastLoadData().data;
    }

    /** Tells the web view's client that its page has finished loading, as a device would. */
    public static void pageFinished(WebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
    }

    /** A finger lifted on the view (the boxes here react to ACTION_UP in a touch listener). */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Taps the view showing this text (a row of a bottom list, a dialog's button). */
    public static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Types into the text box of the latest dialog and taps its send button. */
    public static void sendInDialog(String text) {
        View root = dialog();
        editText(root).setText(text);
        clickText(root, "发送");
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
