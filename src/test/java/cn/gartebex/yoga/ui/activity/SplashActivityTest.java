/*
 * Robolectric tests of the splash screen. On a first run it shows the policy dialog and waits.
 * Agreeing saves is_agree, sets an auth flag and starts a three-second skip countdown that opens
 * the main screen. Refusing finishes the screen. Once is_agree is saved, later runs go straight to
 * the countdown. The main looper is advanced by hand to drive the countdown.
 */
package cn.gartebex.yoga.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.activity.Web2Activity;
import cn.gartebex.yoga.util.SPUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunAsksForThePolicyThenCountsDownToTheMainScreen() {
        TestSupport.server();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("服务协议和隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Nothing is started while the dialog waits for an answer.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.btn_sure).performClick();
        // Runs the work that agreeing posts to the main looper.
        shadowOf(getMainLooper()).idle();
        assertTrue(SPUtils.getBoolean("is_agree", false));
        // Agreeing also sets the auth flag in this preferences file.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getBoolean("auth", false));
        // The countdown starts at 3.
        assertEquals("跳过 3", ((Button) activity.findViewById(R.id.btn_time)).getText().toString());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds later it reads 1.
        assertEquals("跳过 1", ((Button) activity.findViewById(R.id.btn_time)).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second starts the main screen and finishes the splash.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePolicyLinksOpenTheAgreementAndThePrivacyPage() {
        TestSupport.server();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // The policy text carries exactly two clickable links.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(content);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(Web2Activity.class.getName(), agreement.getComponent().getClassName());
        // The first link opens the bundled user agreement page.
        assertEquals("file:///android_asset/user_protect.html", agreement.getStringExtra("url"));
        links[1].onClick(content);
        // The second link opens the same kind of page with type 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void refusingThePolicyClosesTheApp() {
        TestSupport.server();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Refusing closes the screen without saving agreement.
        assertFalse(SPUtils.getBoolean("is_agree", false));
    }

    @Test
    public void laterRunsSkipThePolicyAndTheSkipButtonLeavesAtOnce() {
        TestSupport.server();
        // Saved beforehand, so no dialog is shown.
        SPUtils.save("is_agree", true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.btn_time).performClick();
        shadowOf(getMainLooper()).idle();
        // The skip button leaves without waiting for the countdown.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
