/*
 * Checks that ActivityListActivity lists the events the logged-in user joined. Tapping the first
 * row starts CourseDetailActivity with that event's id under extra "id".
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityListActivityTest {

    @Test
    public void showsTheJoinedEventsAndOpensOne() {
        TestSupport.login("13800000001");
        ActivityListActivity activity = Robolectric.setupActivity(ActivityListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_plan_list);
        // Waits for both an adapter and at least one child, so getChildAt(0) below has a row.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The manual measure and layout on a 1080 by 4000 area bind the rows before their text is
        // read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("21天，遇见更挺拔的自己", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sub_title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails the check instead of matching.
        assertEquals(1, next.getIntExtra("id", 0));
    }
}
