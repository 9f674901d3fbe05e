/*
 * A Robolectric test that shows the order-summary dialog in a points screen with a prepared
 * PreGoodsOrdersData. It then reads all the texts the dialog shows. The check is that the points
 * total, the money total and, for type 1, the store-selection label appear in order.
 */
package cn.gartebex.yoga.integral.dialog;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.ui.fragment.integral.activity.IntegralRuleActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** No screen opens this summary yet; it is shown here with its arguments in a points screen. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDeliverDialogFragmentTest {

    @Test
    public void showsTheOrdersPointsPriceAndPickUpLabel() {
        IntegralRuleActivity host = Robolectric.setupActivity(IntegralRuleActivity.class);
        PreGoodsOrdersData data = new PreGoodsOrdersData();
        // 300 points and a price of "0.00" are the first two values the assertion looks for.
        data.setTotalIntegralCount(300);
        data.setTotalPrice("0.00");
        GoodsDeliverDialogFragment dialog = new GoodsDeliverDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        // Type 1 is the case expected to show the 选择门店 label.
        args.putInt("type", 1);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String shown = Screens.texts(dialog.getDialog().getWindow().getDecorView());
        // The expected string requires the three texts to be adjacent and in this order, each
        // followed by "|"; the full text is used as the failure message.
        assertTrue(shown, shown.contains("300|0.00|选择门店|"));
    }
}
