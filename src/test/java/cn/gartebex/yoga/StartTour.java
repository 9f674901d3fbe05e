/*
 * Walks through the app as a new user starts it and prints each screen. The run goes: the
 * launcher's policy dialog and countdown, the main screen's home and discover tabs, a login taken
 * through the real login page when 我的 is tapped, then the My and integral tabs. Each step runs the
 * main looper for a while, so the stub server's replies are drawn before the texts are printed.
 * The only check is that the launcher hands off to MainActivity.
 */
package cn.gartebex.yoga;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.activity.SplashActivity;
import cn.gartebex.yoga.ui.widget.FooterWidget;

import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as a new user meets it, printed: the stub server and the launcher screen under
 * Robolectric, the policy agreed, the countdown, the main screen and each of its four tabs (the
 * My tab after logging in as the first test account). Not part of `mvn test` (the name is not a
 * test name); run it with `mvn -B test -Dtest=StartTour`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTour {
    /**
     * These are footer labels indexed by getCurrentPosition(), 0 to 3, so their order must follow
     * the footer's children.
     */
    private static final String[] TABS = {"首页", "发现", "积分", "我的"};

    @Test
    public void tour() {
        // This is the first server() call of the test, so the server's data goes back to its seed.
        Store store = TestSupport.server();
        say("stub API server at " + RuntimeEnvironment.getApplication().getString(R.string.base_url));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This is the dialog SplashActivity showed during setup().
        Dialog policy = ShadowDialog.getLatestDialog();
        say("== 启动页: 对话框 「" + text(policy.findViewById(R.id.tv_title)) + "」");
        say("   " + text(policy.findViewById(R.id.tv_content)));
        policy.findViewById(R.id.btn_sure).performClick();
        say("   点「同意」; 按钮: " + text(splash.findViewById(R.id.btn_time)));
        // The loop runs three one-second steps. Each prints the countdown text, or that the splash
        // closed once it is finishing.
        for (int i = 0; i < 3; i++) {
            settle(Duration.ofSeconds(1));
            say("   1 秒后: " + (splash.isFinishing() ? "启动页关闭" : text(splash.findViewById(R.id.btn_time))));
        }
        // The hand-off is read from the shadow, not performed, and the main screen is built from
        // that same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FooterWidget footer = main.findViewById(R.id.fw_footer);
        settle(Duration.ofSeconds(2));
        showTab(main, footer);

        footer.getChild(1).performClick();
        settle(Duration.ofSeconds(2));
        showTab(main, footer);

        // While logged out, tapping 我的 starts LoginActivity for a result instead of switching
        // tabs. The position extra names the tab that asked.
        footer.getChild(3).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        say("== 点「我的」: 未登录, 打开 " + asked.intent.getComponent().getShortClassName()
                + " (position " + asked.intent.getIntExtra("position", -1) + ")");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        String phone = "13800000001";
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        login.findViewById(R.id.btn_get_code).performClick();
        // The SMS code reaches the store only after the server answers, so the store is polled
        // until it holds the code.
        TestSupport.waitUntil(() -> store.smsCode(phone) != null);
        say("   手机号 " + phone + ", 验证码 " + store.smsCode(phone) + " (从服务器的存储读出), 勾选协议, 点登录");
        ((EditText) login.findViewById(R.id.et_code)).setText(store.smsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil(login::isFinishing);
        // Activities that Robolectric builds one by one are not linked, so the login's result is
        // delivered to the main screen by hand.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        settle(Duration.ofSeconds(2));
        showTab(main, footer);

        footer.getChild(2).performClick();
        settle(Duration.ofSeconds(2));
        showTab(main, footer);
    }

    /**
     * The last fragment in the manager's list that is added, not hidden and has a view is taken as
     * the shown tab. If there is none, "-" is printed.
     */
    private static void showTab(MainActivity main, FooterWidget footer) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                shown = f;
            }
        }
        say("== 主页面, 标签「" + TABS[footer.getCurrentPosition()] + "」(" + (shown == null ? "-" : shown.getClass().getSimpleName()) + ")");
        if (shown != null) {
            List<String> lines = new ArrayList<>();
            dump(shown.getView(), lines);
            for (String line : lines) {
                say("   " + line);
            }
        }
    }

    /** The texts a user sees, in layout order, and the row count of each list. */
    private static void dump(View v, List<String> out) {
        // A hidden view adds nothing, and neither does anything under it.
        if (!v.isShown()) {
            return;
        }
        // A list prints its row count, then falls to the ViewGroup branch, which prints its
        // laid-out rows as well.
        if (v instanceof RecyclerView) {
            RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
            out.add("[列表 " + (a == null ? 0 : a.getItemCount()) + " 行]");
        }
        // An EditText takes the ViewGroup branch but is not a group, so typed input is left out.
        if (v instanceof TextView && !(v instanceof EditText)) {
            String s = text(v);
            if (!s.isEmpty()) {
                out.add(s);
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Newlines become spaces so that each text prints on one line. v must be a TextView.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString().replace('\n', ' ').trim();
    }

    /** Lets the clock run for the time, answering the server's calls as they come. */
    private static void settle(Duration time) {
        // Time passes in 100 ms looper steps, so 2 seconds gives 20 steps. The real 50 ms sleep
        // between steps lets the server's threads reply before the next step.
        long steps = time.toMillis() / 100;
        for (long i = 0; i < steps; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs whatever the final step posted.
        shadowOf(getMainLooper()).idle();
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
