/*
 * Opens the VIP goods detail screen for goods 4 as a logged-in user. It passes once VIP专享 瑜伽砖两件套
 * is among the window's texts.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class GoodsVipDetailActivityTest {

    @Test
    public void showsTheGoodsAndItsComments() {
        TestSupport.login("13800000001");
        // Goods 4 in the test store is the VIP item whose title the wait below looks for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsVipDetailActivity.class).putExtra("id", 4);
        GoodsVipDetailActivity activity = Robolectric.buildActivity(GoodsVipDetailActivity.class, intent).setup().get();
        MallTests.waitForText(activity, "VIP专享 瑜伽砖两件套");
    }
}
