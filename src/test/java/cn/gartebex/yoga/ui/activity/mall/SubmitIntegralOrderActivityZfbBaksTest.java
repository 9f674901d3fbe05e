/*
 * Checks that the alternate points checkout screen loads the exchange goods and the item count. It
 * also checks that submitting with no delivery address stops at once with a toast asking for one.
 */
package cn.gartebex.yoga.ui.activity.mall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubmitIntegralOrderActivityZfbBaksTest {

    @Test
    public void showsThePointsOrderAndAsksForAnAddress() throws Exception {
        TestSupport.login("13800000001");
        SubmitIntegralOrderActivityZfbBaks activity = Robolectric.buildActivity(SubmitIntegralOrderActivityZfbBaks.class,
                MallTests.buyNow(SubmitIntegralOrderActivityZfbBaks.class, 9, 1, 1, false)).setup().get();
        MallTests.waitForText(activity, "积分兑换 瑜伽伸展带");
        MallTests.waitForText(activity, "共1件，");
        // No wait follows the click, so the address check must run synchronously in the click
        // handler.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先设置收货地址", ShadowToast.getTextOfLatestToast());
    }
}
