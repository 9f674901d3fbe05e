/*
 * Checks the share centre for two kinds of user. For the first account the exclusive-share entry
 * opens ShareActivity and the customers entry opens MyCustomerActivity; for the other, the
 * exclusive entry shows a refusal toast and no started intent may target ShareActivity.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.TextView;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareCenterActivityTest {

    @Test
    public void showsTheUserAndOpensTheExclusiveShareForATaster() {
        TestSupport.server();
        TestSupport.login("13800000001");
        ShareCenterActivity activity = Robolectric.setupActivity(ShareCenterActivity.class);
        TextView name = activity.findViewById(R.id.tv_name);
        // Waiting for the name means the profile has loaded before the entries are tapped.
        TestSupport.waitUntil(() -> name.getText().length() > 0);
        assertEquals("林小瑜", name.getText().toString());
        activity.findViewById(R.id.ll_3).performClick();
        // Idling runs any posted start before the shadow's started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyCustomerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exclusiveShareIsOnlyForTasters() {
        TestSupport.server();
        // A different seeded user, one without the exclusive share.
        TestSupport.login("13800000003");
        ShareCenterActivity activity = Robolectric.setupActivity(ShareCenterActivity.class);
        TextView name = activity.findViewById(R.id.tv_name);
        TestSupport.waitUntil(() -> name.getText().length() > 0);
        activity.findViewById(R.id.ll_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("只有品监官才能拥有专属分享", ShadowToast.getTextOfLatestToast());
        // The loop drains every intent started so far, since the screen may start others; an
        // intent without a component is compared as null.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(ShareActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }
}
