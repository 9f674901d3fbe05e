/*
 * Opens the points goods list as a logged-in user and waits for the points item's title. It then
 * checks that the regular item 高弹瑜伽裤 is not listed.
 */
package cn.gartebex.yoga.ui.activity.mall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class IntegralGoodsActivityTest {

    @Test
    public void listsOnlyPointsGoods() {
        TestSupport.login("13800000001");
        IntegralGoodsActivity activity = Robolectric.setupActivity(IntegralGoodsActivity.class);
        MallTests.waitForText(activity, "积分兑换 瑜伽伸展带");
        // Checked only after the points title has shown, so the list has loaded before the absence
        // counts.
        assertFalse(MallTests.texts(activity).contains("高弹瑜伽裤"));
    }
}
