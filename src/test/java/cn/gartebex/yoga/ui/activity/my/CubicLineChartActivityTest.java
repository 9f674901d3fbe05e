/*
 * Checks the body data chart both ways. For a user with stored data, one chart view is added to
 * the frame and the empty label is hidden. For a user without data, the empty label becomes
 * visible.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CubicLineChartActivityTest {

    @Test
    public void drawsTheStoredBodyData() {
        TestSupport.login("13800000001");
        CubicLineChartActivity activity = Robolectric.setupActivity(CubicLineChartActivity.class);
        FrameLayout chart = activity.findViewById(R.id.fl_chart);
        // The wait is for exactly one child, so the chart must have been added once before the
        // label is checked.
        TestSupport.waitUntil(() -> chart.getChildCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void withoutBodyDataItSaysSo() {
        TestSupport.login("13800000003");
        CubicLineChartActivity activity = Robolectric.setupActivity(CubicLineChartActivity.class);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }
}
