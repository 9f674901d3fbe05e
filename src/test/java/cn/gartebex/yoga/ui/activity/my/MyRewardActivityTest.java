/*
 * Exercises the reward customer list: the count label, the period tabs and the custom date range
 * each narrow the customers shown, and tapping a row starts the order screen. firstCustomer is
 * shared with MyRewardOrderActivityTest, which builds its activity from the returned intent, so
 * the seeding and assertions in firstCustomer run before each of those order tests too.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyRewardActivityTest {

    /** Opens the screen for user 1 and returns the intent its first customer's row starts. */
    static Intent firstCustomer() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // The expected count comes from the store, not a fixed number: every customer whose
        // shareLogin is the logged-in user's, so the label check follows whatever the seed holds.
        int customers = store.where("customers", c -> "13800000001".equals(Store.str(c, "shareLogin"))).size();
        MyRewardActivity activity = Robolectric.setupActivity(MyRewardActivity.class);
        TextView count = activity.findViewById(R.id.tv_num);
        // With N customers the label must equal 共N位客户 exactly, so waiting on it also waits for the
        // first load to finish.
        TestSupport.waitUntil(() -> ("共" + customers + "位客户").equals(count.getText().toString()));
        // Views.rows waits for items and lays the list out, so getChildAt(0) returns a real row
        // view.
        RecyclerView rv = Views.rows(activity.findViewById(R.id.rv));
        assertEquals("静心", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_coupon_content)).getText().toString());
        rv.getChildAt(0).performClick();
        // In Robolectric the click only records the intent in the activity's shadow; nothing is
        // launched, and the caller inspects what is returned.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void thePeriodTabsKeepTheCustomersOfThePeriod() {
        Store store = TestSupport.server();
        // The test expects 2 customers unfiltered and 1 once rb2 is checked, so the seed plus
        // customerToday must leave exactly one customer inside that tab's period.
        MyCustomerActivityTest.customerToday(store);
        TestSupport.login("13800000001");
        MyRewardActivity activity = Robolectric.setupActivity(MyRewardActivity.class);
        TextView count = activity.findViewById(R.id.tv_num);
        TestSupport.waitUntil(() -> "共2位客户".contentEquals(count.getText()));
        ((RadioButton) activity.findViewById(R.id.rb2)).setChecked(true);
        // Checking the tab reloads the list; the label is polled because it changes only after
        // that reload.
        TestSupport.waitUntil(() -> "共1位客户".contentEquals(count.getText()));
    }

    @Test
    public void theDateRangeKeepsTheCustomersOfThoseDays() {
        MyCustomerActivityTest.customerToday(TestSupport.server());
        TestSupport.login("13800000001");
        MyRewardActivity activity = Robolectric.setupActivity(MyRewardActivity.class);
        TextView count = activity.findViewById(R.id.tv_num);
        TestSupport.waitUntil(() -> "共2位客户".contentEquals(count.getText()));
        // pickToday drives the picker and asserts its own label; the count is then expected to
        // drop from 2 to 1.
        Views.pickToday(activity);
        TestSupport.waitUntil(() -> "共1位客户".contentEquals(count.getText()));
    }

    @Test
    public void listsTheCustomersAndOpensTheirOrders() {
        Intent next = firstCustomer();
        // Only the target class is checked here; the intent itself is reused by
        // MyRewardOrderActivityTest.
        assertEquals(MyRewardOrderActivity.class.getName(), next.getComponent().getClassName());
    }
}
