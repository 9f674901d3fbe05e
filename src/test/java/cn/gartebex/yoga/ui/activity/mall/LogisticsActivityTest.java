/*
 * Opens the logistics screen with the seeded sub-order G20240310001-1, turned into the app's order
 * bean. One test waits for a timeline event text and an item title. The other waits for an event's
 * time of day.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.GoodsOrderListData;

@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {

    @Test
    public void showsTheItemsAndTheTimelineOfTheSubOrder() {
        TestSupport.login("13800000001");
        // Gson maps the store record onto the same bean the order list passes, so the screen gets
        // the fields it expects from that screen.
        GoodsOrderListData.PageDataBean order = MallTests.bean(TestSupport.server().find("goodsOrders", "subOrderId", "G20240310001-1"),
                GoodsOrderListData.PageDataBean.class);
        // The whole bean travels in the orderListData extra, which the screen reads on start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class).putExtra("orderListData", order);
        LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        MallTests.waitForText(activity, "运输中，到达杭州转运中心");
        MallTests.waitForText(activity, "高弹瑜伽裤");
    }

    @Test
    public void showsTheHourAndMinuteOfEachEvent() {
        TestSupport.login("13800000001");
        GoodsOrderListData.PageDataBean order = MallTests.bean(TestSupport.server().find("goodsOrders", "subOrderId", "G20240310001-1"),
                GoodsOrderListData.PageDataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class).putExtra("orderListData", order);
        LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        // The wait matches 18:00 anywhere in the joined texts, so it also passes when the time
        // sits inside a longer string.
        MallTests.waitForText(activity, "18:00");
    }
}
