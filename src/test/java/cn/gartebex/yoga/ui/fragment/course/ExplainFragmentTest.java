/*
 * Moves the course item screen's pager to its fourth page (index 3) and checks that the
 * ExplainFragment there has been resumed and that its view's text contains 课程说明.
 */
package cn.gartebex.yoga.ui.fragment.course;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivityTest;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;

import static org.junit.Assert.assertTrue;
import cn.gartebex.yoga.R;

@RunWith(RobolectricTestRunner.class)
public class ExplainFragmentTest {

    @Test
    public void theLastTabShowsThePurchaseNotes() {
        TestSupport.server();
        CourseItemDetailActivity activity = CourseItemDetailActivityTest.open(1);
        ((NewViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        TestSupport.waitUntil(() -> true);
        // Takes the last ExplainFragment added to the screen's manager; if none is found, page
        // stays null and the first assertion throws.
        ExplainFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExplainFragment) {
                page = (ExplainFragment) f;
            }
        }
        assertTrue(page.isResumed());
        assertTrue(org.robolectric.shadows.ShadowView.innerText(page.getView()).contains("课程说明"));
    }
}
