/*
 * Walks the flash-sale buy path for sale id 1 as a logged-in user. It opens the detail, picks
 * colour then size on the spec sheet, confirms, and chooses store pick-up. It then checks that
 * SubmitLimitedOrderActivity is started with the pick-up type and the sale's activity id. The flow
 * matches the group-buy detail test, except that this spec sheet has two levels.
 */
package cn.gartebex.yoga.integral.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.integral.bean.LimitedTimeDetailBean;
import cn.gartebex.yoga.integral.dialog.PtDeliveryDialogFragment;
import cn.gartebex.yoga.integral.dialog.SpecDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LimitedTimeDetailActivityTest {

    @Test
    public void showsTheSaleAndLeadsThroughSpecAndDeliveryToTheOrder() {
        TestSupport.login("13800000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LimitedTimeDetailActivity.class).putExtra("id", 1);
        LimitedTimeDetailActivity activity = Robolectric.buildActivity(LimitedTimeDetailActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> Screens.texts(activity).contains("高弹瑜伽裤 限时秒杀"));
        assertTrue(Screens.texts(activity).contains("￥99|"));

        Screens.tap(activity.findViewById(R.id.cl_ok));
        // Unlike the group-buy screen, this sheet is added under the empty tag. The wait for "黑色"
        // ensures its colours have loaded.
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null
                && Screens.texts(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView()).contains("黑色"));
        SpecDialogFragment spec = (SpecDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        View sheet = spec.getDialog().getWindow().getDecorView();
        Screens.click(sheet, "黑色");
        // Sizes appear only after a colour is picked, so the test waits for "S" before clicking
        // "M".
        TestSupport.waitUntil(() -> Screens.texts(sheet).contains("S|"));
        Screens.click(sheet, "M");
        // Reuses the group-buy test's reflection helper; confirming before the pick is registered
        // would be refused.
        TestSupport.waitUntil(() -> GroupBuyingDetailActivityTest.specData(spec) != null);
        Screens.tap(sheet.findViewById(R.id.tv_ok));
        TestSupport.waitUntil(() -> spec.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PtDeliveryDialogFragment));
        PtDeliveryDialogFragment delivery = (PtDeliveryDialogFragment) spec.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PtDeliveryDialogFragment).findFirst().get();
        Screens.click(delivery.getDialog().getWindow().getDecorView(), "到店自提");

        Intent next = Screens.started(activity, SubmitLimitedOrderActivity.class);
        // Pick-up leads to type 1, whereas express delivery in the group-buy test gives 2.
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals(1, ((LimitedTimeDetailBean) next.getParcelableExtra("data2")).getActivityId());
    }
}
