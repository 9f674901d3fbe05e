/*
 * Hosts the events page in PageHost and waits for the stub server's events to be bound. It checks
 * the first row's subtitle and status text, then checks that tapping the second row starts the
 * event detail screen.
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
import cn.gartebex.yoga.ui.activity.find.EventDetailActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest {

    @Test
    public void listsTheEventsAndOpensOne() {
        TestSupport.server();
        EventsFragment page = new EventsFragment();
        AppCompatActivity host = PageHost.show(page);
        RecyclerView list = page.getView().findViewById(R.id.rcv_employ_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // Laying the list out at 1080 by 4000 creates the row views read below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("21天，遇见更挺拔的自己", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals("立即参加", ((TextView) list.getChildAt(0).findViewById(R.id.tv_event_status)).getText().toString());
        list.getChildAt(1).performClick();
        Intent next = FindUi.started(host, EventDetailActivity.class);
        // Row index 1 carries event id 2, and the row's index is passed as position.
        assertEquals(2, next.getIntExtra("id", -1));
        assertEquals(1, next.getIntExtra("position", -1));
    }
}
