/*
 * Opens the plan detail screen for plan 1 as a logged-in user and waits for its course list
 * fragment to hold three courses. It then checks that tapping the second row starts the course
 * item screen with that course's id and the free flag.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseListFragmentTest {

    @Test
    public void listsThePlanCoursesAndOpensOneWithThePlanState() {
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("id", 1);
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // The last CourseListFragment in the manager is used; with none, page stays null and the
        // getView call throws.
        CourseListFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseListFragment) {
                page = (CourseListFragment) f;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.rcv_course_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Laying the list out creates the row views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("拜日式精讲", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseItemDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 carries course id 5, and is_free defaults to false here, so the check passes only
        // if the extra is set to true.
        assertEquals(5, next.getIntExtra("course_id", 0));
        assertTrue(next.getBooleanExtra("is_free", false));
    }
}
