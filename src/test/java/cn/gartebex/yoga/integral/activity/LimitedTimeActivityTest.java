/*
 * Checks that the flash-sale list loads from the stub server and shows the sale price next to the
 * original price. Tapping the first row must open the sale's detail screen with id 1.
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
public class LimitedTimeActivityTest {

    @Test
    public void listsTheSalesAndOpensOne() {
        TestSupport.server();
        LimitedTimeActivity activity = Robolectric.setupActivity(LimitedTimeActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        TestSupport.waitUntil(() -> Screens.texts(rv).contains("高弹瑜伽裤 限时秒杀"));
        // The sale price "￥99" must come directly before the original "￥159", as two whole
        // adjacent texts.
        assertTrue(Screens.texts(rv).contains("￥99|￥159|"));

        Screens.tap(rv.getChildAt(0));
        Intent next = Screens.started(activity, LimitedTimeDetailActivity.class);
        assertEquals(1, next.getIntExtra("id", 0));
    }
}
