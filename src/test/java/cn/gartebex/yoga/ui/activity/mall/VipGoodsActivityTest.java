/*
 * Checks that the VIP goods screen shows a VIP-only item and that a regular item's name appears
 * nowhere among its texts.
 */
package cn.gartebex.yoga.ui.activity.mall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class VipGoodsActivityTest {

    @Test
    public void listsOnlyVipGoods() {
        TestSupport.login("13800000001");
        VipGoodsActivity activity = Robolectric.setupActivity(VipGoodsActivity.class);
        MallTests.waitForText(activity, "VIP专享 瑜伽砖两件套");
        // The negative check means something only after the wait above, once the list has loaded.
        assertFalse(MallTests.texts(activity).contains("高弹瑜伽裤"));
    }
}
