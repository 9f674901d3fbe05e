/*
 * Opens one teacher's page through open(), which sets up the stub server and passes the teacher id
 * as the int extra "tc_id", then checks both tabs. The courses tab must list two courses for
 * teacher 1 and open a tapped one in the course detail. The brief tab for teacher 2 must load text
 * containing "流瑜伽资深教练" into its WebView. page() finds a tab's fragment by class in the activity's
 * fragment manager and fails the test with the type's name if there is none.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.fragment.home.teacher.FamosTeacherBriefFragment;
import cn.gartebex.yoga.ui.fragment.home.teacher.FamosTeacherCourseFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One teacher's page as the teacher grids open it ("tc_id"), with its courses and brief tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherCourseActivityTest {

    private static TeacherCourseActivity open(int teacherId) {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseActivity.class);
        intent.putExtra("tc_id", teacherId);
        return Robolectric.buildActivity(TeacherCourseActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(TeacherCourseActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // The unchecked cast holds because isInstance has just checked the type.
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void coursesTabListsTheTeachersCourses() {
        TeacherCourseActivity activity = open(1);
        // The course page's view already exists after setup(), so its list is read directly.
        RecyclerView list = page(activity, FamosTeacherCourseFragment.class).getView().findViewById(R.id.rcv_course_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is laid out so that its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("肩颈放松阴瑜伽", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The second row must open the course detail with course_id 4.
        list.getChildAt(1).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseItemDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(4, course.getIntExtra("course_id", -1));
    }

    @Test
    public void briefTabShowsTheTeachersIntroduction() {
        TeacherCourseActivity activity = open(2);
        // The indicator's first child is the title strip, and index 1 is the brief tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        strip.getChildAt(1).performClick();
        // Polls until the brief page has a view and its WebView's last loadDataWithBaseURL call
        // carries the expected text; both can be null before the page is built or loaded.
        TestSupport.waitUntil(() -> {
            View v = page(activity, FamosTeacherBriefFragment.class).getView();
            if (v == null) {
                return false;
            }
            WebView web = v.findViewById(R.id.webview);
            return shadowOf(web).getLastLoadDataWithBaseURL() != null
                    && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("流瑜伽资深教练");
        });
        // The clicked tab's title is checked so the test knows it opened the brief tab.
        assertTrue(((TextView) strip.getChildAt(1)).getText().toString().contains("简介"));
    }
}
