/*
 * Opens the payment-success screen for a freshly paid group-buy order. The first test checks the
 * delivery address and phone, and that the order link opens MyPtActivity. The second turns the
 * order into a store pick-up and confirms pick-up through the dialog. It then checks that only
 * this order's checkFlag changes.
 */
package cn.gartebex.yoga.integral.activity;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.GroupBuys;
import cn.gartebex.yoga.integral.Screens;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PtSucessActivityTest {

    @Test
    public void afterPayingShowsWhereTheGoodsGoAndLeadsToMyGroupBuys() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        String orderId = GroupBuys.paidOrder(store);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PtSucessActivity.class).putExtra("id", orderId);
        PtSucessActivity activity = Robolectric.buildActivity(PtSucessActivity.class, intent).setup().get();
        // The address line shows only after the order has loaded, so it serves as the wait
        // condition.
        TestSupport.waitUntil(() -> Screens.texts(activity).contains("文三路100号5幢301"));
        assertTrue(Screens.texts(activity).contains("13800000001|"));

        Screens.tap(activity.findViewById(R.id.tv_order));
        Screens.started(activity, MyPtActivity.class);
    }

    @Test
    public void confirmingThePickUpChecksThisOrderOnly() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        String orderId = GroupBuys.paidOrder(store);
        JsonObject order = store.find("goodsOrders", "orderId", orderId);
        // These three fields turn the seeded order into a pick-up order at studio 1. With them
        // set, the screen offers "确认核销" instead of the delivery view.
        order.addProperty("selfFlag", true);
        order.addProperty("studioId", 1);
        order.addProperty("studioName", "栖心瑜伽馆（西湖店）");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PtSucessActivity.class).putExtra("id", orderId);
        PtSucessActivity activity = Robolectric.buildActivity(PtSucessActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> Screens.texts(activity).contains("确认核销"));
        Screens.tap(activity.findViewById(R.id.tv_confirm));
        // The tap opens a dialog; its "确认" text is clicked through Screens.click, which climbs to
        // the clickable row.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // Polls the very order object the store holds until the server has set its checkFlag.
        TestSupport.waitUntil(() -> order.get("checkFlag").getAsBoolean());
        // Another stored order, G20240310001, must stay unchecked, which shows the confirmation
        // touched this order only.
        assertFalse(store.find("goodsOrders", "orderId", "G20240310001").get("checkFlag").getAsBoolean());
        // The order's checkNo must also differ from "100001".
        assertNotEquals("100001", Store.str(order, "checkNo"));
    }
}
