/*
 * Covers the settings screen for a logged-in user: the membership term labels loaded from the
 * server, the rows that open sub-screens, logging out and requesting account closure. Log-out and
 * closure each confirm through a dialog, which the tests reach with ShadowDialog.getLatestDialog.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.ui.activity.AboutUsActivity;
import cn.gartebex.yoga.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySettingsActivityTest {

    @Test
    public void showsTheMembershipTermsAndOpensTheSubPages() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MySettingsActivity activity = Robolectric.setupActivity(MySettingsActivity.class);
        TextView vip = activity.findViewById(R.id.tv_vip_date);
        // Waiting for any text means the term labels have been filled from the server; both are
        // then compared with the seed's dates.
        TestSupport.waitUntil(() -> vip.getText().length() > 0);
        assertEquals("VIP会期时间：2024-01-01 至 2025-12-31", vip.getText().toString());
        assertEquals("品鉴官会期时间：2024-03-01 至 2025-03-01", ((TextView) activity.findViewById(R.id.tv_pjg_date)).getText().toString());

        // Each click records a started intent and getNextStartedActivity takes the oldest one off,
        // so the three checks must follow the click order.
        activity.findViewById(R.id.tv_user_safe).performClick();
        assertEquals(MyUserAndSafeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_secret_setting).performClick();
        assertEquals(PersonalityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheUserAndReturnsToTheMainScreen() {
        TestSupport.server();
        TestSupport.login("13800000002");
        MySettingsActivity activity = Robolectric.setupActivity(MySettingsActivity.class);
        activity.findViewById(R.id.tv_exit_login).performClick();
        // The log-out dialog's confirm button has an id; the closure dialog below is tapped by its
        // text instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The user is expected to be cleared at once on confirm, with no wait.
        assertNull(UserInfoConstants.getUser());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheAccountIsAskedFor() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MySettingsActivity activity = Robolectric.setupActivity(MySettingsActivity.class);
        activity.findViewById(R.id.tv_unregister).performClick();
        // Rows.tap returns false when no view shows the text, so the assertion also fails if the
        // confirm button is absent.
        assertTrue(Rows.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("账户注销申请已提交，请等待客服人员回访", ShadowToast.getTextOfLatestToast());
    }
}
