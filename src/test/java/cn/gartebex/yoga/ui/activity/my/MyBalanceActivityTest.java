/*
 * Exercises the balance screen's recharge and withdraw tabs against the Store. open logs a user in
 * and waits until the balance on screen matches the store at two decimals. withdrawPage switches
 * to the withdraw fragment and picks a card by running BankCardListActivity and feeding its result
 * back. The tests check that a WeChat recharge only records an unpaid order. They also check that
 * a withdrawal with the right password takes the amount off the balance, and that bad amounts and
 * a wrong password change nothing.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.util.ArithmeticUtils;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBalanceActivityTest {

    static JsonObject user(Store store, String login) {
        return store.find("users", "login", login);
    }

    static MyBalanceActivity open(String login) {
        Store store = TestSupport.server();
        TestSupport.login(login);
        MyBalanceActivity activity = Robolectric.setupActivity(MyBalanceActivity.class);
        // The expected text is the store balance put through ArithmeticUtils.getScaleData at scale
        // 2, and the screen must show exactly that.
        String shown = ArithmeticUtils.getScaleData(Store.num(user(store, login), "balance"), 2);
        TextView balance = activity.findViewById(R.id.tv_balance);
        TestSupport.waitUntil(() -> shown.equals(balance.getText().toString()));
        return activity;
    }

    /** Opens the withdraw page and picks the user's first card through the bank card list. */
    static View withdrawPage(MyBalanceActivity activity) {
        activity.findViewById(R.id.btn_withdraw).performClick();
        // Idling the main looper lets the fragment switch complete, so the WithdrawFragment tag
        // can be found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().findFragmentByTag("WithdrawFragment").getView();
        page.findViewById(R.id.tv_bank).performClick();
        // Tapping the bank field starts the card list. Its intent is reused both to build that
        // list and as the request for the result.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        BankCardListActivity cards = Robolectric.buildActivity(BankCardListActivity.class, pick).setup().get();
        Views.rows(cards.findViewById(R.id.rcv_bank_list)).getChildAt(0).performClick();
        // Only the result code set by the card list is passed back, with no data intent.
        shadowOf(activity).receiveResult(pick, shadowOf(cards).getResultCode(), null);
        return page;
    }

    @Test
    public void showsTheBalanceAndTheReadyCashOfTheServer() {
        MyBalanceActivity activity = open("13800000001");
        activity.findViewById(R.id.btn_withdraw).performClick();
        double readyCash = Store.num(user(TestSupport.server(), "13800000001"), "readyCash");
        // String.valueOf of a double turns 100.0 into "100.0". Right after the click the field
        // must show the raw ready cash, not the two-decimal form open waited for.
        assertEquals(String.valueOf(readyCash), ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void rechargeByWechatLeavesAnUnpaidOrderAndTheBalanceAsItWas() {
        Store store = TestSupport.server();
        MyBalanceActivity activity = open("13800000003");
        double before = Store.num(user(store, "13800000003"), "balance");
        // The recharge fragment is looked up straight after open, with no tab switch first.
        View page = activity.getSupportFragmentManager().findFragmentByTag("RechargeFragment").getView();
        ((RadioButton) page.findViewById(R.id.rb_yudian02)).setChecked(true);
        ((RadioButton) page.findViewById(R.id.rb_wechat_pay)).setChecked(true);
        page.findViewById(R.id.btn_sure).performClick();
        // Tapping "仍要充值" in the dialog lets the recharge go on.
        Views.tapInDialog("仍要充值");
        // String.valueOf turns a missing toast into "null", so the check cannot throw before a
        // toast appears.
        TestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("微信"));
        // jhiType 1 keeps only this kind of order, and the last of them is the one just created.
        List<JsonObject> orders = store.where("orders", o -> "13800000003".equals(Store.str(o, "login")) && Store.num(o, "jhiType") == 1);
        JsonObject last = orders.get(orders.size() - 1);
        // 208 is the sum tied to the second preset option picked above. State 1 marks the order as
        // unpaid.
        assertEquals(208, Store.num(last, "sum"), 0.001);
        assertEquals(1, Store.num(last, "state"), 0);
        assertEquals(before, Store.num(user(store, "13800000003"), "balance"), 0.001);
    }

    @Test
    public void withdrawToTheChosenCardTakesTheAmountOffTheBalance() {
        Store store = TestSupport.server();
        MyBalanceActivity activity = open("13800000001");
        double before = Store.num(user(store, "13800000001"), "balance");
        View page = withdrawPage(activity);
        // The chosen card must now be shown masked, with the first four and last four digits.
        assertEquals("6225****1234", ((TextView) page.findViewById(R.id.tv_bank)).getText().toString());
        ((EditText) page.findViewById(R.id.et_balance)).setText("10");
        page.findViewById(R.id.btn_sure).performClick();
        Dialog pw = ShadowDialog.getLatestDialog();
        ((EditText) pw.findViewById(R.id.aet_paswd)).setText("123456");
        pw.findViewById(R.id.btn_sure).performClick();
        TestSupport.waitUntil(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 10, Store.num(user(store, "13800000001"), "balance"), 0.001);
        // the reload shows the cash that can still be withdrawn, not the whole balance
        String readyCash = ArithmeticUtils.getScaleData(Store.num(user(store, "13800000001"), "readyCash"), 2);
        TextView balance = activity.findViewById(R.id.tv_balance);
        TestSupport.waitUntil(() -> readyCash.equals(balance.getText().toString()));
    }

    @Test
    public void withdrawRefusesMoreThanTheReadyCashAndAWrongPassword() {
        Store store = TestSupport.server();
        MyBalanceActivity activity = open("13800000001");
        View page = withdrawPage(activity);
        double readyCash = Store.num(user(store, "13800000001"), "readyCash");
        ((EditText) page.findViewById(R.id.et_balance)).setText(".");
        page.findViewById(R.id.btn_sure).performClick();
        assertEquals("请先填写提现金额", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_balance)).setText(String.valueOf(readyCash + 1));
        page.findViewById(R.id.btn_sure).performClick();
        assertEquals("不能超过可提现金额", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_balance)).setText("1");
        page.findViewById(R.id.btn_sure).performClick();
        Dialog pw = ShadowDialog.getLatestDialog();
        ((EditText) pw.findViewById(R.id.aet_paswd)).setText("654321");
        pw.findViewById(R.id.btn_sure).performClick();
        TestSupport.waitUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong password the ready cash in the store must be unchanged.
        assertEquals(readyCash, Store.num(user(store, "13800000001"), "readyCash"), 0.001);
    }
}
