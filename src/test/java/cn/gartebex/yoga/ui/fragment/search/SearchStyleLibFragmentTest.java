/*
 * Adds the style search page to an AppCompatActivity and searches a keyword through refreshData.
 * It checks that the results list holds one row with the expected title. It also checks that
 * tapping that row starts CourseItemDetailActivity with course_id 2.
 */
package cn.gartebex.yoga.ui.fragment.search;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

/**
 * The style search results page. SearchActivity does not show it as a tab, so a plain activity hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchStyleLibFragmentTest {

    @Test
    public void showsTheStyleCoursesWithTheKeyword() {
        TestSupport.server();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchStyleLibFragment page = new SearchStyleLibFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Called after commitNow, so the page is attached and its view exists before the keyword
        // is applied.
        page.refreshData("阴瑜伽");

        RecyclerView list = page.getView().findViewById(R.id.rcv_style_list);
        // Only the adapter's presence is awaited, so the single result must already be in the
        // adapter when it is set.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // EXACTLY specs of 1080 by 4000 and the layout call make the list bind its visible rows,
        // so child 0 is the first result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("肩颈放松阴瑜伽", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type_title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent course = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseItemDetailActivity.class.getName(), course.getComponent().getClassName());
        // -1 is the fallback, so a missing course_id extra fails the assertion against 2.
        assertEquals(2, course.getIntExtra("course_id", -1));
    }
}
