/*
 * Places a flash-sale order for black M leggings at the sale price of 99 and checks the new stored
 * order's type and total. A second attempt by the same user must be refused with a toast, leaving
 * the order count one above where it started. open() builds the spec and sale parcelables by hand
 * and answers the address picker, so each order has an address.
 */
package cn.gartebex.yoga.integral.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.entity.AddressData;
import cn.gartebex.yoga.entity.SpecData;
import cn.gartebex.yoga.integral.bean.LimitedTimeDetailBean;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitLimitedOrderActivityTest {

    /**
     * Type 2 is passed with the spec and sale. The address row is tapped, and the picker request
     * is answered with address id 1, as if the user had chosen it.
     */
    private static SubmitLimitedOrderActivity open() {
        SpecData spec = new SpecData();
        spec.setId(5);
        spec.setGoodsId(3);
        spec.setSellerId(1);
        spec.setTitle("高弹瑜伽裤 限时秒杀");
        spec.setSpecName(" 黑色 M");
        LimitedTimeDetailBean sale = new LimitedTimeDetailBean(1, 3, "http://127.0.0.1/img/goods3.png", Store.moved("2026-12-17 10:00:00"), Store.moved("2026-12-18 10:00:00"),
                "高弹瑜伽裤 限时秒杀", "每人限购1件", "99", "159", "", "http://127.0.0.1/img/goods3.png", 1, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitLimitedOrderActivity.class)
                .putExtra("type", 2).putExtra("data", spec).putExtra("data2", sale);
        SubmitLimitedOrderActivity activity = Robolectric.buildActivity(SubmitLimitedOrderActivity.class, intent).setup().get();
        Screens.tap(activity.findViewById(R.id.cl_address));
        // The recorded for-result request is reused, so receiveResult matches its request code and
        // the screen takes the address.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddressData.PageDataBean address = new AddressData.PageDataBean();
        address.setId(1);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("selected", address));
        return activity;
    }

    @Test
    public void ordersOneAtTheSalePriceAndThenTheLimitIsReached() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // Counting first lets the test spot the one new order and prove the refused attempt added
        // none.
        int before = store.all("goodsOrders").size();
        SubmitLimitedOrderActivity activity = open();
        // the server's check-out total is at the sale price too
        TestSupport.waitUntil(() -> "￥99.00".contentEquals(((android.widget.TextView) activity.findViewById(R.id.tv_total)).getText()));
        Screens.tap(activity.findViewById(R.id.tv_ok));
        TestSupport.waitUntil(() -> store.all("goodsOrders").size() > before);
        List<JsonObject> all = store.all("goodsOrders");
        // The newest order is the last one in the list.
        JsonObject order = all.get(all.size() - 1);
        // The order is stored as type 4, with a total of 99 rather than the original 159.
        assertEquals(4, (int) Store.num(order, "orderType"));
        assertEquals(99.0, Store.num(order, "totalPrice"), 0.001);

        // the sale allows one a user
        Screens.tap(open().findViewById(R.id.tv_ok));
        // A fresh screen for the same user must be refused with this toast.
        TestSupport.waitUntil(() -> "商品已被抢光了".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first attempt's order was added.
        assertEquals(before + 1, store.all("goodsOrders").size());
    }
}
