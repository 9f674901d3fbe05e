/*
 * Exercises buying VIP with the account balance. buyWithBalance drives the screen up to confirming
 * the price dialog. Each test then waits for the outcome toast and reads the user's record in the
 * Store. One user has enough balance and becomes VIP for 30; the other is refused and keeps vip at
 * 0.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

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

@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {

    /** Opens the screen as the goods pages do, picks balance pay and confirms the price dialog. */
    static void buyWithBalance(String login) {
        TestSupport.login(login);
        BuyVipActivity activity = Robolectric.setupActivity(BuyVipActivity.class);
        TextView price = activity.findViewById(R.id.tv_vip_price);
        // The price text arrives asynchronously. Waiting for "30.00元" also fixes the amount the
        // first test subtracts.
        TestSupport.waitUntil(() -> "30.00元".equals(price.getText().toString()));
        ((RadioButton) activity.findViewById(R.id.rb_balance)).setChecked(true);
        activity.findViewById(R.id.btn_buy_vip).performClick();
        // Confirmation is on the dialog's btn_add_data, so the wait is for a dialog holding that
        // button, not just any dialog.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data).performClick();
    }

    @Test
    public void balancePayMakesTheUserVip() {
        Store store = TestSupport.server();
        JsonObject user = store.find("users", "login", "13800000003");
        // Read before buying, both for the before-minus-30 check and for the restore below.
        double before = Store.num(user, "balance");
        try {
            buyWithBalance("13800000003");
            TestSupport.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, Store.num(user, "vip"), 0);
            assertEquals(before - 30, Store.num(user, "balance"), 0.001);
        } finally {
            user.addProperty("vip", 0);
            user.addProperty("balance", before);
        }
    }

    @Test
    public void aBalanceTooSmallLeavesTheUserAsItWas() {
        Store store = TestSupport.server();
        buyWithBalance("13800000004");
        TestSupport.waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The record is looked up after the refusal toast, and vip must still be 0.
        assertEquals(0, Store.num(store.find("users", "login", "13800000004"), "vip"), 0);
    }
}
