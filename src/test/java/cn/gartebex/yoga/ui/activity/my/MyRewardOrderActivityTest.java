/*
 * Checks the order list for a reward customer, reached through the intent
 * MyRewardActivityTest.firstCustomer produces. openWithAnOrderOfToday clones seeded order 1 as a
 * second order dated now, so the list starts with two rows and both the period tab and the custom
 * date range must narrow it to the new one.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

@RunWith(RobolectricTestRunner.class)
public class MyRewardOrderActivityTest {

    /** Opens the first customer's orders, with one more of today besides the seed's. */
    private static MyRewardOrderActivity openWithAnOrderOfToday() {
        Store store = TestSupport.server();
        // Working on a copy of order 1 keeps every field that places it under the same customer;
        // only the name and date change.
        JsonObject order = Store.copy(store.byId("rewardOrders", "1"));
        // Dropping the id keeps the clone from carrying order 1's id into the store.
        order.remove("id");
        order.addProperty("productName", "晨间唤醒流瑜伽");
        // The date comes from the device clock, so the order falls inside today's period and
        // today's date range.
        order.addProperty("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.add("rewardOrders", order);
        // The order is added before firstCustomer runs the reward-list flow, so the order screen
        // loads both orders.
        MyRewardOrderActivity activity = Robolectric.buildActivity(MyRewardOrderActivity.class, MyRewardActivityTest.firstCustomer()).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Two rows: the seeded order plus the one added above.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        return activity;
    }

    @Test
    public void thePeriodTabsKeepTheOrdersOfThePeriod() {
        MyRewardOrderActivity activity = openWithAnOrderOfToday();
        RecyclerView rv = activity.findViewById(R.id.rv);
        ((RadioButton) activity.findViewById(R.id.rb2)).setChecked(true);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // Only the order dated now remains, recognised by its name label.
        assertEquals(Collections.singletonList("订单名称：晨间唤醒流瑜伽"), Rows.texts(rv, R.id.tv_order_name));
    }

    @Test
    public void theDateRangeKeepsTheOrdersOfThoseDays() {
        MyRewardOrderActivity activity = openWithAnOrderOfToday();
        RecyclerView rv = activity.findViewById(R.id.rv);
        Views.pickToday(activity);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("订单名称：晨间唤醒流瑜伽"), Rows.texts(rv, R.id.tv_order_name));
    }

    @Test
    public void showsTheOrdersOfTheChosenCustomer() {
        MyRewardOrderActivity activity = Robolectric.buildActivity(MyRewardOrderActivity.class, MyRewardActivityTest.firstCustomer()).setup().get();
        RecyclerView rv = Views.rows(activity.findViewById(R.id.rv));
        // Without the extra order the first row is the seeded one, which pins down whose orders
        // the intent selects.
        assertEquals("订单名称：肩颈放松阴瑜伽", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_order_name)).getText().toString());
    }
}
