/*
 * Seeds a paid group-buy order for the logged-in user, then opens the user's group-buy list. It
 * checks that the order is listed as waiting, with its size and title. Tapping it must open
 * PtDetailActivity with the same order id.
 */
package cn.gartebex.yoga.integral.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.GroupBuys;
import cn.gartebex.yoga.integral.Screens;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPtActivityTest {

    @Test
    public void listsTheUsersGroupBuysAndOpensTheDetail() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // The order id this returns is the value the detail screen's "id" extra must carry.
        String orderId = GroupBuys.paidOrder(store);
        MyPtActivity activity = Robolectric.setupActivity(MyPtActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // "待成团" appears only once the user's orders have loaded into the list.
        TestSupport.waitUntil(() -> Screens.texts(rv).contains("待成团"));
        String shown = Screens.texts(rv);
        assertTrue(shown, shown.contains("2人团|"));
        assertTrue(shown, shown.contains("环保TPE瑜伽垫 两人团|"));

        // The last visible row is tapped; the test expects the seeded order there.
        Screens.tap(rv.getChildAt(rv.getChildCount() - 1));
        Intent next = Screens.started(activity, PtDetailActivity.class);
        assertEquals(orderId, next.getStringExtra("id"));
    }
}
