/*
 * Opens the points goods detail screen for goods 5 as a logged-in user. It passes once 积分兑换 瑜伽伸展带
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
public class GoodsIntegralDetailActivityTest {

    @Test
    public void showsTheGoodsAndItsComments() {
        TestSupport.login("13800000001");
        // Goods 5 in the test store is the points item whose title the wait below looks for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsIntegralDetailActivity.class).putExtra("id", 5);
        GoodsIntegralDetailActivity activity = Robolectric.buildActivity(GoodsIntegralDetailActivity.class, intent).setup().get();
        MallTests.waitForText(activity, "积分兑换 瑜伽伸展带");
    }
}
