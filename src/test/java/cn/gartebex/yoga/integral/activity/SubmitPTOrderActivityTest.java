/*
 * Robolectric tests of the group-buy order screen, run against the stub server's Store. The first
 * test checks the price on screen, picks an address, and waits for the server's total. It then
 * taps confirm and inspects the newest goodsOrders record. The second test taps confirm with no
 * address chosen and expects the refusal toast.
 */
package cn.gartebex.yoga.integral.activity;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.integral.GroupBuys;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubmitPTOrderActivityTest {

    @Test
    public void placingTheOrderOpensAGroupAtTheGroupPrice() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        SubmitPTOrderActivity activity = GroupBuys.orderScreen();
        assertEquals("￥79", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        GroupBuys.pickAddress(activity);
        // the server's check-out total is at the group price too
        TestSupport.waitUntil(() -> "￥79.00".contentEquals(((TextView) activity.findViewById(R.id.tv_total)).getText()));
        // The count is taken after the total has arrived, so the wait below fires only when the
        // tap adds a record; the last entry is then taken as the order just placed.
        int before = store.all("goodsOrders").size();
        Screens.tap(activity.findViewById(R.id.tv_ok));
        TestSupport.waitUntil(() -> store.all("goodsOrders").size() > before);
        List<JsonObject> all = store.all("goodsOrders");
        JsonObject order = all.get(all.size() - 1);
        // These values are pinned as the server stores them for a group-opening order; the test
        // does not interpret them.
        assertEquals(3, (int) Store.num(order, "orderType"));
        assertEquals(1, (int) Store.num(order, "pinActivityId"));
        assertEquals(2, (int) Store.num(order, "ptState"));
        // An order that opens a group carries its own orderId as initOrderNo.
        assertEquals(Store.str(order, "orderId"), Store.str(order, "initOrderNo"));
        // Prices are doubles, so the comparison allows a 0.001 delta.
        assertEquals(79.0, Store.num(order.getAsJsonArray("goodsOrderDetailVoList").get(0).getAsJsonObject(), "accountPrice"), 0.001);
    }

    @Test
    public void anOrderForDeliveryNeedsAnAddress() {
        TestSupport.login("13800000001");
        SubmitPTOrderActivity activity = GroupBuys.orderScreen();
        Screens.tap(activity.findViewById(R.id.tv_ok));
        // No server is started and nothing is awaited, so the toast must come synchronously from
        // the tap, before any request.
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
    }
}
