/*
 * Opens CourseItemDetailActivity for course 1 through CourseItemDetailActivityTest.open, finds its
 * BriefFragment and waits until the fragment's web view has been given HTML with a base URL. The
 * loaded data must contain the course text 适合零基础的晨间练习.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivityTest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BriefFragmentTest {

    @Test
    public void loadsTheCourseContentIntoTheWebView() {
        TestSupport.server();
        CourseItemDetailActivity activity = CourseItemDetailActivityTest.open(1);
        BriefFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BriefFragment) {
                page = (BriefFragment) f;
            }
        }
        WebView web = page.getView().findViewById(R.id.webview);
        // The content arrives through loadDataWithBaseURL rather than loadUrl, so the shadow's
        // record of that call is polled until it is set.
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("适合零基础的晨间练习"));
    }
}
