/*
 * Opens the studio picker for the city "杭州市". It checks that only that city's pick-up studios are
 * listed, with phone and address. Tapping the first row must finish with result code 17 and hand
 * back studio id 1.
 */
package cn.gartebex.yoga.integral.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.integral.bean.ManageStudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudioListActivityTest {

    @Test
    public void listsTheCitysPickUpStudiosAndReturnsThePickedOne() {
        TestSupport.server();
        // The city name travels in the "data" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioListActivity.class).putExtra("data", "杭州市");
        StudioListActivity activity = Robolectric.buildActivity(StudioListActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        TestSupport.waitUntil(() -> Screens.texts(rv).contains("栖心瑜伽馆（西湖店）"));
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("选择场馆|"));
        // Phone and address are adjacent texts in the row.
        assertTrue(shown, shown.contains("0571-88880001|文三路100号3楼"));
        // This studio must not be listed for the city given.
        assertFalse(shown, shown.contains("莲花瑜伽生活馆"));

        Screens.tap(rv.getChildAt(0));
        // The screen reports its pick with 17, not Activity.RESULT_OK.
        assertEquals(17, shadowOf(activity).getResultCode());
        assertEquals(1, ((ManageStudio) shadowOf(activity).getResultIntent().getParcelableExtra("data")).getId());
    }
}
