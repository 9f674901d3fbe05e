/*
 * Checks that tapping a course coupon claims it and that leaving the screen returns result code
 * 18. A copy of coupon 3 is added under a new name, and the last row of the course coupon list is
 * tapped. The store must then hold a userCoupons record linking user 13800000004 to that copy.
 */
package cn.gartebex.yoga.ui.activity.my;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void tappingACourseCouponClaimsItAndLeavingReturns18() {
        Store store = TestSupport.server();
        JsonObject c = Store.copy(store.byId("coupons", "3"));
        // The id is removed so the store takes the copy as a new coupon. Store.str(c, "id") is
        // read after the add, so the check below relies on the store writing the new id into c.
        c.remove("id");
        c.addProperty("name", "新课程券");
        store.add("coupons", c);
        TestSupport.login("13800000004");
        CouponActivity activity = Robolectric.setupActivity(CouponActivity.class);
        RecyclerView rv = Views.rows(activity.findViewById(R.id.rcv_course_coupon_list));
        // The last row is tapped because the added coupon is expected to be listed last.
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        TestSupport.waitUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(store.first("userCoupons", x -> "13800000004".equals(Store.str(x, "login")) && Store.str(c, "id").equals(Store.str(x, "couponId"))));
        activity.findViewById(R.id.ll_go_back).performClick();
        assertEquals(18, shadowOf(activity).getResultCode());
    }
}
