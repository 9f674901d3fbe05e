/*
 * Drives the member screen under Robolectric with the stub server running: clicking the main
 * button must start the purchase screen, and the back icon must then finish the activity.
 */
package cn.gartebex.yoga.ui.activity.find;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.my.BuyVipActivity;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Test
    public void theButtonOpensThePurchase() {
        TestSupport.server();
        VipActivity activity = Robolectric.setupActivity(VipActivity.class);
        activity.findViewById(R.id.btn).performClick();
        FindUi.started(activity, BuyVipActivity.class);
        activity.findViewById(R.id.iv_back).performClick();
        // The finish is waited for rather than asserted right after the click.
        TestSupport.waitUntil(activity::isFinishing);
    }
}
