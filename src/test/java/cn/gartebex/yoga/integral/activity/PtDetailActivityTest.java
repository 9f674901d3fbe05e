/*
 * Seeds a paid group-buy order, changes its state in the store, then opens the order detail to see
 * how the group is judged. With no change the group waits for one more member. A second paid order
 * under the same orderId prefix fills it and moves that order to ptState 3. A createTime 25 hours
 * old cancels it and sets ptState 4.
 */
package cn.gartebex.yoga.integral.activity;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.GroupBuys;
import cn.gartebex.yoga.integral.Screens;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The group-buy rules as the order detail shows them: waiting, filled by a second member, failed after 24 hours. */
@RunWith(RobolectricTestRunner.class)
public class PtDetailActivityTest {

    /**
     * Passes both the order id and the stored order's subOrderId. The wait is for "人团", which
     * every state shows, so it returns once the order has loaded whatever its outcome.
     */
    private static PtDetailActivity open(Store store, String orderId) {
        JsonObject order = store.find("goodsOrders", "orderId", orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PtDetailActivity.class)
                .putExtra("id", orderId).putExtra("subOrderid", Store.str(order, "subOrderId"));
        PtDetailActivity activity = Robolectric.buildActivity(PtDetailActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> Screens.texts(activity).contains("人团"));
        return activity;
    }

    @Test
    public void aNewGroupWaitsForItsSecondMember() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        String shown = Screens.texts(open(store, GroupBuys.paidOrder(store)));
        assertTrue(shown, shown.contains("待成团|"));
        // A new two-person group is still missing one member.
        assertTrue(shown, shown.contains("2人团 | 还差1人"));
    }

    @Test
    public void aSecondPaidMemberFillsTheGroup() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        String orderId = GroupBuys.paidOrder(store);
        // a friend joins through the shared card: an order of the same group, paid
        JsonObject friend = store.find("goodsOrders", "orderId", orderId).deepCopy();
        // The copy keeps the group's fields but drops "id" and gets its own login and orderId. A
        // lookup by the original orderId therefore still finds the first order.
        friend.remove("id");
        friend.addProperty("login", "13800000003");
        friend.addProperty("orderId", orderId + "-friend");
        store.add("goodsOrders", friend);
        String shown = Screens.texts(open(store, orderId));
        assertTrue(shown, shown.contains("已完成"));
        // Opening the screen updates the friend's stored order too, to ptState 3.
        assertEquals(3, (int) Store.num(store.find("goodsOrders", "orderId", orderId + "-friend"), "ptState"));
    }

    @Test
    public void aGroupNotFullAfter24HoursFails() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        String orderId = GroupBuys.paidOrder(store);
        // 25 × 3,600,000 ms is 25 hours back, one hour past the 24-hour limit, written in the same
        // "yyyy-MM-dd HH:mm:ss" shape the order uses.
        String dayAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 25 * 3600_000L));
        store.find("goodsOrders", "orderId", orderId).addProperty("createTime", dayAgo);
        String shown = Screens.texts(open(store, orderId));
        assertTrue(shown, shown.contains("已取消|"));
        // The expired order is stored as ptState 4 after the screen reads it.
        assertEquals(4, (int) Store.num(store.find("goodsOrders", "orderId", orderId), "ptState"));
    }
}
