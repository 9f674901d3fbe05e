/*
 * Opens PtActivity for a freshly paid group-buy order. It checks that the goods title shows with
 * both prices, formatted as decimals.
 */
package cn.gartebex.yoga.integral.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.GroupBuys;
import cn.gartebex.yoga.integral.Screens;
import stubserver.Store;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PtActivityTest {

    @Test
    public void showsThePaidGroupBuyAtItsPrice() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        String orderId = GroupBuys.paidOrder(store);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PtActivity.class).putExtra("id", orderId);
        PtActivity activity = Robolectric.buildActivity(PtActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> Screens.texts(activity).contains("环保TPE瑜伽垫 两人团"));
        String shown = Screens.texts(activity);
        // Here prices show as "￥79.0" and "￥129.0", not "￥79" as on the detail screen. The "|" on
        // both sides pins each one as a whole text.
        assertTrue(shown, shown.contains("|￥79.0|"));
        assertTrue(shown, shown.contains("|￥129.0|"));
    }
}
