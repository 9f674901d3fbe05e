/*
 * Adds the practice page to a bare FragmentActivity for a logged-in user and checks three steps in
 * order. Adding it must first start CalendarSignActivity. Once loaded, the first plan row must
 * show the expected title while the percent text ends with %. Tapping the more-plans link must
 * then start PlanListActivity.
 */
package cn.gartebex.yoga.ui.fragment.practice;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.CalendarSignActivity;
import cn.gartebex.yoga.ui.activity.practice.PlanListActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeFragmentTest {

    @Test
    public void asksForTodaysSignInAndShowsTheStudyCentre() {
        TestSupport.login("13800000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PracticeFragment page = new PracticeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The sign-in screen must be the first start. Popping it here leaves the click's start as
        // the next one in the queue.
        Intent first = shadowOf(host).getNextStartedActivity();
        assertEquals(CalendarSignActivity.class.getName(), first.getComponent().getClassName());

        RecyclerView plans = page.getView().findViewById(R.id.rcv_plan_list);
        TextView percent = page.getView().findViewById(R.id.tv_percent);
        // Waits for both the plan adapter's rows and the percent text, since the test expects
        // either to arrive after commitNow returns.
        TestSupport.waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() > 0
                && percent.getText().toString().endsWith("%"));
        // measure(0, 0) passes UNSPECIFIED specs, and layout then gives a 1080 by 4000 box. This
        // makes the RecyclerView create its child rows; without it, getChildAt(0) is null.
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 4000);
        assertEquals("21天体态改善计划", ((TextView) plans.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        page.getView().findViewById(R.id.tv_more_plan).performClick();
        assertEquals(PlanListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
