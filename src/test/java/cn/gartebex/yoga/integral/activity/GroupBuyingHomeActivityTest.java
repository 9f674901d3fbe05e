/*
 * Checks that the group-buy list fills from the stub server and shows the group size. It also
 * checks that tapping the first row opens the detail screen with that item's id, 1.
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
import cn.gartebex.yoga.integral.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyingHomeActivityTest {

    @Test
    public void listsTheGroupBuysAndOpensOne() {
        TestSupport.server();
        GroupBuyingHomeActivity activity = Robolectric.setupActivity(GroupBuyingHomeActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Rows bind only after loading finishes, so the wait polls the RecyclerView's own texts
        // rather than the whole window.
        TestSupport.waitUntil(() -> Screens.texts(rv).contains("环保TPE瑜伽垫 两人团"));
        String shown = Screens.texts(rv);
        assertTrue(shown, shown.contains("2人团|"));

        // Screens.tap idles the main looper after the click, so the started intent is already
        // recorded when it is read.
        Screens.tap(rv.getChildAt(0));
        Intent next = Screens.started(activity, GroupBuyingDetailActivity.class);
        assertEquals(1, next.getIntExtra("id", 0));
    }
}
