/*
 * Drives the self-help pick-up list as a chooser. After login the screen loads the pick-up points.
 * Tapping a row finishes the activity and returns that point as the "selected" extra of its result
 * intent.
 */
package cn.gartebex.yoga.ui.activity.mall;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.SelfHelpAddressData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfHelpAddressListActivityTest {

    @Test
    public void listsThePickUpPointsAndReturnsTheTappedOne() {
        TestSupport.login("13800000001");
        SelfHelpAddressListActivity activity = Robolectric.setupActivity(SelfHelpAddressListActivity.class);
        // Waiting for the name ensures the list has rows before getChildAt(0) is read. The test
        // relies on this point being the first row.
        MallTests.waitForText(activity, "栖心瑜伽馆（西湖店）");
        RecyclerView rows = activity.findViewById(R.id.rcv_address_list);
        rows.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        SelfHelpAddressData picked = (SelfHelpAddressData) shadowOf(activity).getResultIntent().getSerializableExtra("selected");
        assertEquals("栖心瑜伽馆（西湖店）", picked.getName());
    }
}
