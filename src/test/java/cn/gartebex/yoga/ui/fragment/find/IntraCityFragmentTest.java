/*
 * Hosts the city page in PageHost and waits for the stub server's plates to be bound. It checks
 * that there are five and that the second row is named 体式交流. It then checks that tapping that row
 * starts the associations screen with that name and plate 2.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.find.FindUi;
import cn.gartebex.yoga.ui.activity.find.AssociationsActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IntraCityFragmentTest {

    @Test
    public void listsThePlatesAndOpensOne() {
        TestSupport.server();
        IntraCityFragment page = new IntraCityFragment();
        AppCompatActivity host = PageHost.show(page);
        RecyclerView plates = page.getView().findViewById(R.id.rcv_association_list);
        TestSupport.waitUntil(() -> plates.getAdapter() != null);
        // Laying the list out at 1080 by 4000 creates the rows read below, while getItemCount
        // counts the adapter's data rather than views.
        plates.measure(0, 0);
        plates.layout(0, 0, 1080, 4000);
        assertEquals(5, plates.getAdapter().getItemCount());
        assertEquals("体式交流", ((TextView) plates.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        plates.getChildAt(1).performClick();
        Intent next = FindUi.started(host, AssociationsActivity.class);
        // The tapped row's name and plate number travel to the next screen as extras.
        assertEquals("体式交流", next.getStringExtra("name"));
        assertEquals(2, next.getIntExtra("plate", 0));
    }
}
