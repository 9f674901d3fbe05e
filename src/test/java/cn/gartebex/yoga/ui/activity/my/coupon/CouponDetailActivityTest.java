/*
 * Checks that a coupon copied from seed coupon 1 with lineFlag 1, then given to a freshly
 * logged-in user, shows on the unused tab of MyCouponActivity. Its use button starts
 * CouponDetailActivity. The captured intent is then used to build that activity, so the detail
 * screen works only from what the list put into the intent.
 */
package cn.gartebex.yoga.ui.activity.my.coupon;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest {

    @Test
    public void aNoThresholdCouponOfTheListShowsItsDetail() {
        Store store = TestSupport.server();
        TestSupport.login("13800000013");
        // The coupon is created and given before MyCouponActivity is set up, and row() polls until
        // the list shows it.
        MyCouponActivityTest.give(store, "13800000013", MyCouponActivityTest.coupon(store, "无门槛20元券", 1));
        MyCouponActivity activity = Robolectric.setupActivity(MyCouponActivity.class);
        // Tab 1 is the unused tab; with lineFlag 1, the row's tv_use button leads to
        // CouponDetailActivity rather than to the offline detail screen.
        MyCouponActivityTest.row(MyCouponActivityTest.tab(activity, 1), "无门槛20元券").findViewById(R.id.tv_use).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail activity is built from the very intent the list started, so the checks below
        // cover the extras that the list passes on.
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, next).setup().get();
        assertEquals("无门槛20元券", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("20元", ((TextView) detail.findViewById(R.id.tv_discount)).getText().toString());
        assertEquals("定额券", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
    }
}
