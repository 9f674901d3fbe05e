/*
 * Drives the campaign sign-up screen under Robolectric against the stub server's Store. open logs
 * a user in, reads campaign 2 from the store's integralActivities, turns it into an AcingBean with
 * Gson and starts Ac2Activity with it as the "data" extra. In the first test a studio member
 * changes studio in the picker dialog and signs up, and the test checks that the payment-choice
 * dialog appears and that the store gained an activityJoins record. In the second test a user who
 * belongs to no studio sees the not-a-member panel and no sign-up button.
 */
package cn.gartebex.yoga.ui.activity.ac;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Signing up for a campaign, opened by the campaign page with the campaign in "data".
 */
@RunWith(RobolectricTestRunner.class)
public class Ac2ActivityTest {

    /**
     * The login comes before setup(), which takes the activity through create, start and resume,
     * so the screen is created with that user already signed in. The campaign is read from the
     * same store the screen is served from.
     */
    private static Ac2Activity open(Store store, String user) {
        TestSupport.login(user);
        AcingBean bean = new Gson().fromJson(store.find("integralActivities", "integralActivityId", "2"), AcingBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ac2Activity.class).putExtra("data", bean);
        return Robolectric.buildActivity(Ac2Activity.class, intent).setup().get();
    }

    @Test
    public void aMemberPicksAStudioAndSignsUpThenChoosesHowToPay() {
        Store store = TestSupport.server();
        Ac2Activity activity = open(store, "13800000001");
        TextView studio = activity.findViewById(R.id.tv_studio);
        // the studio of the member's last sign-up comes pre-selected
        TestSupport.waitUntil(() -> "栖心瑜伽馆（西湖店）".equals(studio.getText().toString()));
        assertEquals("林瑜", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        Screens.tap(studio);
        // Picks the second studio by its label inside the latest dialog, which is the picker that
        // the tap on the studio field opened.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "莲花瑜伽生活馆");
        assertEquals("莲花瑜伽生活馆", studio.getText().toString());
        Screens.tap(activity.findViewById(R.id.tv_ok));
        // Sign-up counts as done only when a dialog offering the payment choices is showing. The
        // latest dialog is read again on each check because the picker dialog was the latest one
        // before.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付宝支付"));
        // Looks up the stored join by login and campaign id. The studioId of 2 then shows that the
        // picker's choice reached the server, not only the label on screen.
        JsonObject join = store.first("activityJoins", j -> "13800000001".equals(Store.str(j, "login"))
                && "2".equals(Store.str(j, "integralActivityId")));
        assertEquals("2", Store.str(join, "studioId"));
        assertEquals("2026-10", Store.str(join, "startTime"));
    }

    @Test
    public void aUserWhoIsNoStudioMemberCannotSignUp() {
        Store store = TestSupport.server();
        Ac2Activity activity = open(store, "13800000004");
        View notMember = activity.findViewById(R.id.ll_3);
        // Membership is known only after the screen's data has arrived, so the test waits for the
        // not-member panel before it checks the button.
        TestSupport.waitUntil(() -> notMember.getVisibility() == View.VISIBLE);
        // For a non-member the sign-up button is GONE rather than merely disabled.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_ok).getVisibility());
        assertTrue(Screens.texts(activity).contains("您还不是瑜伽馆会员"));
    }
}
