/*
 * Checks the ranking screen for a signed-in user. The list length must equal the stub server's
 * course count capped at ten, the first row must be the top-ranked course, and tapping it must
 * open the course detail with course_id 4.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TOP10ActivityTest {

    @Test
    public void listsTheMostStudiedCoursesFirst() {
        TestSupport.login("13800000001");
        TOP10Activity activity = Robolectric.setupActivity(TOP10Activity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_top10_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The expected count is min(courses, 10): six stub courses would expect six rows, and
        // fifteen would expect ten.
        assertEquals(TestSupport.server().all("courses").size() < 10 ? TestSupport.server().all("courses").size() : 10,
                list.getAdapter().getItemCount());
        // Measuring and laying out creates the row views that getChildAt reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("睡前冥想引导", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseItemDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(4, course.getIntExtra("course_id", -1));
    }
}
