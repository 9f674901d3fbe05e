/*
 * Checks the customer screen's total and rows against the stub server's customers of user 1,
 * across the period tabs and a picked date range. Tests seed extra customers by copying the seed
 * customer and changing only its name and creation time. They log in, open the screen, and poll
 * the "共N位客户" total before reading rows. The totals rely on the seed having exactly one customer,
 * so each added customer raises the expected count by one.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCustomerActivityTest {

    /** Adds a customer of user 1 who came now (the seed's came long ago). */
    static void customerToday(Store store) {
        // The creation time is the moment of the call, so the row falls inside a today filter.
        customer(store, "今日新客", new Date());
    }

    /**
     * Builds on a copy of seed customer 1, so the new row keeps that customer's owner and other
     * fields and differs only in name and time.
     */
    private static void customer(Store store, String name, Date came) {
        JsonObject c = Store.copy(store.byId("customers", "1"));
        // Drops the copied id so the store's add hands out a new one instead of clashing with
        // customer 1.
        c.remove("id");
        c.addProperty("firstName", name);
        // Uses the same "yyyy-MM-dd HH:mm:ss" layout as the other dates the tests write into the
        // store.
        c.addProperty("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(came));
        store.add("customers", c);
    }

    @Test
    public void thePeriodTabsKeepTheCustomersOfThePeriod() {
        Store store = TestSupport.server();
        customerToday(store);
        // Exactly one day back (24 × 3600 × 1000 = 86,400,000 ms), so the row falls in the
        // yesterday period but not today's.
        customer(store, "昨日新客", new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        TestSupport.login("13800000001");
        MyCustomerActivity activity = Robolectric.setupActivity(MyCustomerActivity.class);
        TextView num = activity.findViewById(R.id.tv_num);
        // The seed customer plus the two added ones give 3 before any tab is picked.
        TestSupport.waitUntil(() -> "共3位客户".contentEquals(num.getText()));
        ((RadioButton) activity.findViewById(R.id.rb2)).setChecked(true);
        // After rb2 is checked, only the customer created now is left: 3 becomes 1.
        TestSupport.waitUntil(() -> "共1位客户".contentEquals(num.getText()));
        assertEquals(Collections.singletonList("昵称：今日新客"), Rows.texts(activity.findViewById(R.id.rv), R.id.tv_coupon_content));
        ((RadioButton) activity.findViewById(R.id.rb3)).setChecked(true);
        // Polled on the rows themselves, since rb3 leaves the total at 1 and only the name
        // changes, to yesterday's customer.
        TestSupport.waitUntil(() -> Rows.texts(activity.findViewById(R.id.rv), R.id.tv_coupon_content).equals(Collections.singletonList("昵称：昨日新客")));
    }

    @Test
    public void theDateRangeKeepsTheCustomersOfThoseDays() {
        customerToday(TestSupport.server());
        TestSupport.login("13800000001");
        MyCustomerActivity activity = Robolectric.setupActivity(MyCustomerActivity.class);
        TextView num = activity.findViewById(R.id.tv_num);
        // The seed customer plus the one added now give 2.
        TestSupport.waitUntil(() -> "共2位客户".contentEquals(num.getText()));
        // Limiting the range to today drops the old seed customer and leaves 1.
        Views.pickToday(activity);
        TestSupport.waitUntil(() -> "共1位客户".contentEquals(num.getText()));
    }

    @Test
    public void listsTheCustomers() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MyCustomerActivity activity = Robolectric.setupActivity(MyCustomerActivity.class);
        TextView num = activity.findViewById(R.id.tv_num);
        TestSupport.waitUntil(() -> num.getText().length() > 0);
        // With nothing added, the seed alone gives a total of one customer.
        assertEquals("共1位客户", num.getText().toString());
        assertTrue(Rows.texts(activity.findViewById(R.id.rv), R.id.tv_coupon_content).contains("昵称：静心"));
    }
}
