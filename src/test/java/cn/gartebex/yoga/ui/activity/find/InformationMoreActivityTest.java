/*
 * Opens one plate's news list as the news page's "more" link does, checks its single row, and
 * checks that tapping the row starts the detail screen with that item's id.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InformationMoreActivityTest {

    @Test
    public void listsTheNewsOfThePlateAndOpensOne() {
        TestSupport.server();
        // as InformationFragment's "more" link of the second section
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationMoreActivity.class).putExtra("plate_type", 2);
        InformationMoreActivity activity = FindUi.open(InformationMoreActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.rcv_more_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Plate 2 holds a single news item in the stub data, so the list has exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("瑜伽馆如何做好会员运营", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = FindUi.started(activity, InformationDetailActivity.class);
        // The detail screen gets the item's id as a string, here "3".
        assertEquals("3", next.getStringExtra("id"));
    }
}
