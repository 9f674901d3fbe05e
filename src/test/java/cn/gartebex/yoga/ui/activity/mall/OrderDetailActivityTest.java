package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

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
        GoodsOrderListData.PageDataBean order = MallTests.order("GTEST7-1", 7);
        OrderDetailActivity activity = open(order);
        MallTests.waitForText(activity, "高弹瑜伽裤");

        activity.findViewById(R.id.btn_logistics).performClick();
        Intent next = MallTests.nextScreen(activity);
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.btn_confirm_goods).performClick();
        TestSupport.waitUntil(() -> Store.num(store.find("goodsOrders", "subOrderId", "GTEST7-1"), "state") == 9);
    }
}
