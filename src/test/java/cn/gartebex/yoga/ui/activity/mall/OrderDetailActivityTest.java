/*
 * Opens the order detail screen with copies of a seeded order made by MallTests.order in chosen
 * states. It checks which buttons a shipped order (state 7) shows, that logistics opens, and that
 * confirming receipt sets state 9. An unpaid order (state 1) goes through the pay dialog. A
 * points-only order, edited to a zero price, is paid with points and must leave the user exactly
 * 300 points poorer. open waits for the sub-order id text, so the bean must be built before the
 * screen starts.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * The sub-order id text shows once the screen has read the bean, and the wait needs it before
     * any button is used.
     */
    private OrderDetailActivity open(GoodsOrderListData.PageDataBean order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderListData", order);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        MallTests.waitForText(activity, order.getSubOrderId());
        return activity;
    }

    @Test
    public void showsAShippedOrderOpensItsLogisticsAndConfirmsReceipt() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // The copy gets state 7, which the checks below treat as shipped.
        GoodsOrderListData.PageDataBean order = MallTests.order("GTEST7-1", 7);
        OrderDetailActivity activity = open(order);
        MallTests.waitForText(activity, "高弹瑜伽裤");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_logistics).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_confirm_goods).getVisibility());
        // A shipped order shows logistics and confirm, and hides pay.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_pay).getVisibility());

        activity.findViewById(R.id.btn_logistics).performClick();
        Intent next = MallTests.nextScreen(activity);
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.btn_confirm_goods).performClick();
        // The confirm request is asynchronous, so the store record is polled until it reaches
        // state 9.
        TestSupport.waitUntil(() -> Store.num(store.find("goodsOrders", "subOrderId", "GTEST7-1"), "state") == 9);
    }

    @Test
    public void anUnpaidOrderGoesToPayUnderTheIdsTheResetGives() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        OrderDetailActivity activity = open(MallTests.order("GTEST1-1", 1));
        activity.findViewById(R.id.btn_pay).performClick();
        // The pay button opens a dialog after a reply. The wait needs the dialog's btn_add_data
        // view, which is clicked next.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data).performClick();
        // the pay request finds the order under its new ids; no pay app is installed here
        TestSupport.waitUntil(() -> ShadowToast.showedToast("请先安装微信") || ShadowToast.showedToast("请先安装支付宝"));
        // The original sub-order id is gone from the store, so the order now lives under the ids
        // the reset assigned.
        assertEquals(null, store.find("goodsOrders", "subOrderId", "GTEST1-1"));
    }

    @Test
    public void paysAnUnpaidPointsOrderWithPoints() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        MallTests.order("GTEST1-1", 1);
        JsonObject o = store.find("goodsOrders", "subOrderId", "GTEST1-1");
        // A zero price with goodsType 3 and 300 points makes the first item a points exchange.
        o.addProperty("totalPrice", 0);
        JsonObject item = o.getAsJsonArray("goodsOrderDetailVoList").get(0).getAsJsonObject();
        item.addProperty("goodsType", 3);
        item.addProperty("totalIntegralCount", 300);
        JsonObject user = store.find("users", "login", "13800000001");
        user.addProperty("integralCount", Store.num(user, "integralCount") + 300); // what this exchange spends
        // Read after the top-up, so points holds the balance before paying. The check expects
        // exactly 300 fewer afterwards.
        double points = Store.num(user, "integralCount");
        // The bean is rebuilt from the edited record, since the one MallTests.order returned was
        // made before these edits.
        OrderDetailActivity activity = open(MallTests.bean(o, GoodsOrderListData.PageDataBean.class));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_pay).getVisibility());
        activity.findViewById(R.id.btn_pay).performClick();
        // The dialog's btn_sure confirms the points payment, and no pay app is asked for.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        // Store.num yields a double, hence the 2.0 and the zero delta. State 2 follows the paid
        // order.
        assertEquals(2.0, Store.num(o, "state"), 0);
        assertEquals(points - 300, Store.num(user, "integralCount"), 0);
    }
}
