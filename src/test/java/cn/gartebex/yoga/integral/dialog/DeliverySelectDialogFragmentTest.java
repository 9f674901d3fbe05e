/*
 * A Robolectric test of the delivery-choice dialog, shown over an IntegralRuleActivity that serves
 * only as a host with a support FragmentManager. The test gives the dialog its arguments, idles
 * the main looper so the dialog's view exists, and taps the pick-up option. It then checks the
 * screen that was started and that the dialog has dismissed itself.
 */
package cn.gartebex.yoga.integral.dialog;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.entity.param.CloseAccountParams;
import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.ui.activity.mall.SubmitIntegralOrderActivity;
import cn.gartebex.yoga.ui.fragment.integral.activity.IntegralRuleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Shown with the arguments the points goods detail gives it (type 2, one item bought now). */
@RunWith(RobolectricTestRunner.class)
public class DeliverySelectDialogFragmentTest {

    @Test
    public void pickUpOpensThePointsOrderForPickUp() {
        IntegralRuleActivity host = Robolectric.setupActivity(IntegralRuleActivity.class);
        DeliverySelectDialogFragment dialog = new DeliverySelectDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", new CloseAccountParams());
        args.putSerializable("data", new PreGoodsOrdersData());
        // These two ints match the case described above: isGoodsCart 2 for one item bought now,
        // and type 2.
        args.putInt("isGoodsCart", 2);
        args.putInt("type", 2);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "");
        // The show transaction runs on the main looper, so idling it is what makes getDialog
        // non-null below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.click(dialog.getDialog().getWindow().getDecorView(), "到店自提");
        Intent next = Screens.started(host, SubmitIntegralOrderActivity.class);
        // Choosing pick-up is expected to pass true in the boolean "type" extra.
        assertEquals(true, next.getBooleanExtra("type", false));
        // Dismissal is also posted to the main looper, so isAdded only turns false after this
        // idle.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
