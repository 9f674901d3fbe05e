/*
 * Runs the points checkout screen against the Store returned by TestSupport.server(). The first
 * test tops up the user's points and picks an address through an injected address-list result. It
 * then submits and confirms the dialog, and checks the success screen, the points spent and the
 * stored order's state. The second test opens the coupon sheet from the first order group and
 * ticks, then unticks, the same coupon. It checks that the total and the coupon label are left as
 * they were. Both tests open the screen with the same MallTests.buyNow arguments, so they see the
 * same goods.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.AddressData;
import cn.gartebex.yoga.ui.widget.couponselector.CouponSelectFragment;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubmitIntegralOrderActivityTest {

    @Test
    public void exchangesPointsGoodsForPointsAndShowsTheSuccessScreen() throws Exception {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        JsonObject user = store.find("users", "login", "13800000001");
        user.addProperty("integralCount", Store.num(user, "integralCount") + 300); // what this exchange spends
        // Read after the top-up. With a seed of 500 points this is 800, and the final check
        // expects 500 again.
        double points = Store.num(user, "integralCount");
        Intent intent = MallTests.buyNow(SubmitIntegralOrderActivity.class, 9, 1, 1, false);
        SubmitIntegralOrderActivity activity = Robolectric.buildActivity(SubmitIntegralOrderActivity.class, intent).setup().get();
        MallTests.waitForText(activity, "积分兑换 瑜伽伸展带");

        // the address list hands back the user's address
        activity.findViewById(R.id.ll_address_list).performClick();
        // Clicking the address row starts another screen. Its intent is kept so the result can be
        // delivered against that same request.
        Intent toList = MallTests.nextScreen(activity);
        AddressData.PageDataBean address = MallTests.bean(store.find("addresses", "login", "13800000001"), AddressData.PageDataBean.class);
        // AddressListActivity is not run. Instead a result is injected that carries the user's
        // stored address as the "selected" extra.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(toList, 0,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("selected", address));

        activity.findViewById(R.id.btn_submit).performClick();
        // The wait is for a dialog that holds btn_sure, so an earlier dialog without that button
        // is not tapped by mistake.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_sure).performClick();
        Intent next = MallTests.nextScreen(activity);
        assertEquals(PaySucessfulActivity.class.getName(), next.getComponent().getClassName());
        // The delta is zero, so exactly the 300 points added above must have been taken off the
        // same stored JsonObject.
        assertEquals(points - 300, Store.num(user, "integralCount"), 0);
        // The success screen's "id" extra is the orderId used to look the order up in goodsOrders.
        JsonObject order = store.find("goodsOrders", "orderId", next.getStringExtra("id"));
        assertEquals(2.0, Store.num(order, "state"), 0);
    }

    @Test
    public void aCouponTickedAndUntickedAgainIsNotApplied() throws Exception {
        TestSupport.server();
        TestSupport.login("13800000001"); // holds one mall coupon in the seed
        SubmitIntegralOrderActivity activity = Robolectric.buildActivity(SubmitIntegralOrderActivity.class,
                MallTests.buyNow(SubmitIntegralOrderActivity.class, 9, 1, 1, false)).setup().get();
        MallTests.waitForText(activity, "积分兑换 瑜伽伸展带");
        TextView total = activity.findViewById(R.id.tv_total_price);
        String before = total.getText().toString();

        RecyclerView groups = activity.findViewById(R.id.rcv_order_list);
        TextView couponLabel = groups.getChildAt(0).findViewById(R.id.tv_select_coupon);
        couponLabel.performClick();
        TestSupport.waitUntil(() -> MallTests.sheet(activity, CouponSelectFragment.class) != null);
        // Two taps on the same first coupon: the first ticks it and the second unticks it. Nothing
        // should stay selected when the sheet is submitted.
        tapFirstCoupon(activity);
        tapFirstCoupon(activity);
        MallTests.sheet(activity, CouponSelectFragment.class).findViewById(R.id.btn_submit).performClick();
        // A condition that already holds gives TestSupport.waitUntil a single pass before the
        // total and the label are read.
        TestSupport.waitUntil(() -> true);

        // The total text captured before the sheet opened must come back unchanged, and the label
        // must show its placeholder again.
        assertEquals(before, total.getText().toString());
        assertEquals("选择优惠券", couponLabel.getText().toString());
    }

    /**
     * Looks the sheet up afresh on each call, then taps the select area of the first coupon row.
     */
    private static void tapFirstCoupon(SubmitIntegralOrderActivity activity) {
        View sheet = MallTests.sheet(activity, CouponSelectFragment.class);
        RecyclerView coupons = sheet.findViewById(R.id.rcv_list);
        coupons.getChildAt(0).findViewById(R.id.fl_select).performClick();
    }
}
