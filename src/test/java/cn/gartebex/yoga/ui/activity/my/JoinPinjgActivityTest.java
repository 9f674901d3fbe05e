/*
 * Checks the level-join screen. Prices come from the server and change with the selected level.
 * The detail button opens another screen with type 1. Paying for the middle level from the balance
 * sets the user's pjgLevel to 2.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinPinjgActivityTest {

    @Test
    public void showsTheServersPricesPerLevel() {
        TestSupport.server();
        TestSupport.login("13800000003");
        JoinPinjgActivity activity = Robolectric.setupActivity(JoinPinjgActivity.class);
        TextView price = activity.findViewById(R.id.tv_order_count);
        // Empty text means the prices have not loaded yet.
        TestSupport.waitUntil(() -> price.getText().length() > 0);
        assertEquals("99元", price.getText().toString());
        ((RadioButton) activity.findViewById(R.id.rb_03)).setChecked(true);
        // The default level shows "99元" but the third shows "699.0元". The two texts differ in
        // form, and both are asserted as they stand.
        assertEquals("699.0元", price.getText().toString());

        activity.findViewById(R.id.btn_detail).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void joiningAtTheMiddleLevelWithTheBalanceGivesLevel2() {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        // Set to 500 before the screen opens, so the middle level can be paid from the balance.
        store.find("users", "login", "13800000003").addProperty("balance", 500);
        JoinPinjgActivity activity = Robolectric.setupActivity(JoinPinjgActivity.class);
        TextView price = activity.findViewById(R.id.tv_order_count);
        TestSupport.waitUntil(() -> price.getText().length() > 0);
        ((RadioButton) activity.findViewById(R.id.rb_02)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rb_balance)).setChecked(true);
        activity.findViewById(R.id.btn_pay).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data).performClick();
        // showedToast looks at every toast shown, not only the latest, so a later toast cannot
        // hide the success one.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("支付成功"));
        assertEquals(2, (int) Store.num(store.find("users", "login", "13800000003"), "pjgLevel"));
    }
}
