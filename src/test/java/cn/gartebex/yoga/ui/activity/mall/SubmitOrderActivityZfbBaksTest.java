/*
 * Checks that choosing an owned coupon in the order screen's coupon sheet lowers the displayed
 * total. The user is first given coupon 1 in state 1 in userCoupons, so the sheet has it to offer.
 * The total is read on load, then again after the sheet is submitted.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.widget.couponselector.CouponSelectFragment;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityZfbBaksTest {

    @Test
    public void aChosenCouponLowersThePayableTotal() throws Exception {
        Store store = TestSupport.server();
        TestSupport.login("13800000007");
        // The coupon record is built by hand and added straight to the store, before the screen
        // opens and loads the user's coupons.
        JsonObject owned = new JsonObject();
        owned.addProperty("login", "13800000007");
        owned.addProperty("couponId", 1);
        owned.addProperty("state", 1);
        store.add("userCoupons", owned);
        SubmitOrderActivityZfbBaks activity = Robolectric.buildActivity(SubmitOrderActivityZfbBaks.class,
                MallTests.buyNow(SubmitOrderActivityZfbBaks.class, 3, 1, 2, false)).setup().get();
        MallTests.waitForText(activity, "天然橡胶瑜伽垫 4mm");
        TextView total = activity.findViewById(R.id.tv_total_price);
        assertEquals("¥307.00", total.getText().toString());

        RecyclerView groups = activity.findViewById(R.id.rcv_order_list);
        groups.getChildAt(0).findViewById(R.id.tv_select_coupon).performClick();
        TestSupport.waitUntil(() -> MallTests.sheet(activity, CouponSelectFragment.class) != null);
        View sheet = MallTests.sheet(activity, CouponSelectFragment.class);
        RecyclerView coupons = sheet.findViewById(R.id.rcv_list);
        coupons.getChildAt(0).findViewById(R.id.fl_select).performClick();
        sheet.findViewById(R.id.btn_submit).performClick();
        // 307 minus 20 gives 287. The refreshed text is expected with one decimal place, unlike
        // the two-decimal text on load. Both exact strings are asserted as they stand.
        assertEquals("¥287.0", total.getText().toString());
    }
}
