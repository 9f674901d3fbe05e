/*
 * Drives the group-buy detail screen for item id 1 against the stub server. open() is shared by
 * both tests and waits for the title to show. One test walks the buy path: spec sheet, spec pick,
 * delivery choice, then the order screen, where it checks the extras. The other tests the share
 * action. specData reads the spec sheet's private field by reflection so a test can wait until a
 * pick has registered, and LimitedTimeDetailActivityTest reuses it.
 */
package cn.gartebex.yoga.integral.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.SpecData;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.integral.bean.PinTuanGoodDetailBean;
import cn.gartebex.yoga.integral.dialog.PtDeliveryDialogFragment;
import cn.gartebex.yoga.integral.dialog.ShareDialogFragment;
import cn.gartebex.yoga.integral.dialog.SpecDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyingDetailActivityTest {

    /**
     * Setup returns before the detail has loaded, so this polls the laid-out texts until the title
     * appears; without the wait the assertions would read an empty screen.
     */
    static GroupBuyingDetailActivity open() {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyingDetailActivity.class).putExtra("id", 1);
        GroupBuyingDetailActivity activity = Robolectric.buildActivity(GroupBuyingDetailActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> Screens.texts(activity).contains("环保TPE瑜伽垫 两人团"));
        return activity;
    }

    /**
     * Returns null until a spec has been picked. A reflection failure is rethrown as an
     * AssertionError, so the test fails rather than needing a checked exception.
     */
    static Object specData(SpecDialogFragment dialog) {
        try {
            Field f = SpecDialogFragment.class.getDeclaredField("specData");
            f.setAccessible(true);
            return f.get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTheGroupBuyAndLeadsThroughSpecAndDeliveryToTheOrder() {
        GroupBuyingDetailActivity activity = open();
        String shown = Screens.texts(activity);
        // Screens.texts ends every TextView's text with "|", so the trailing "|" makes "2人团" match
        // a whole text rather than the start of a longer one.
        assertTrue(shown, shown.contains("2人团|"));
        assertTrue(shown, shown.contains("￥79|"));
        assertTrue(shown, shown.contains("￥79立即开团|"));

        Screens.tap(activity.findViewById(R.id.cl_ok));
        // The spec sheet sits under tag "1" here. Waiting for "紫色" in its window makes sure the
        // specs have loaded before anything is tapped.
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("1") != null
                && Screens.texts(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("1")).getDialog().getWindow().getDecorView()).contains("紫色"));
        SpecDialogFragment spec = (SpecDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("1");
        View sheet = spec.getDialog().getWindow().getDecorView();
        // confirming without a spec is refused
        Screens.tap(sheet.findViewById(R.id.tv_ok));
        // Confirming before any pick must raise this toast and must not open the delivery dialog.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());

        Screens.click(sheet, "紫色");
        // The pick is handled asynchronously. Confirming before specData is set would only hit the
        // refusal toast again.
        TestSupport.waitUntil(() -> specData(spec) != null);
        Screens.tap(sheet.findViewById(R.id.tv_ok));
        // The delivery dialog belongs to the spec sheet's child fragment manager, not to the
        // activity's, so it is looked up there.
        TestSupport.waitUntil(() -> spec.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PtDeliveryDialogFragment));
        PtDeliveryDialogFragment delivery = (PtDeliveryDialogFragment) spec.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PtDeliveryDialogFragment).findFirst().get();
        Screens.click(delivery.getDialog().getWindow().getDecorView(), "快递配送");

        // Screens.started skips any other screens started earlier and fails if no
        // SubmitPTOrderActivity was started.
        Intent next = Screens.started(activity, SubmitPTOrderActivity.class);
        // Express delivery leads to type 2, while pick-up in the flash-sale test gives type 1. The
        // spec id and the 79 group price travel on as parcelables.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(1, ((SpecData) next.getParcelableExtra("data")).getId());
        assertEquals("79", ((PinTuanGoodDetailBean) next.getParcelableExtra("data2")).getPtPrice());
    }

    @Test
    public void sharingWithoutWechatSaysSo() {
        GroupBuyingDetailActivity activity = open();
        Screens.tap(activity.findViewById(R.id.tv_share));
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("1") instanceof ShareDialogFragment);
        Fragment share = activity.getSupportFragmentManager().findFragmentByTag("1");
        // The Robolectric device has no WeChat installed, so the share row is expected only to
        // toast.
        Screens.tap(((DialogFragment) share).getDialog().findViewById(R.id.ll_share));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
