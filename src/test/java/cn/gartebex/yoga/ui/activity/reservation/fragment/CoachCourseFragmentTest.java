/*
 * Hosts a DayReservationFragment set up for coach booking, position 3, in a bare
 * AppCompatActivity, and waits until its coach child page has a view. The coach list is then
 * checked against the weekday: two rows on Saturday or Sunday, one otherwise, with 阿南 first.
 * Tapping that row must start CoachApponitActivity with today's date and studio id 1. coachTab
 * searches the day page's child fragments and is polled until it finds one.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.Pair;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.Coaches;
import cn.gartebex.yoga.ui.activity.reservation.activity.CoachApponitActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoachCourseFragmentTest {

    @Test
    public void listsTodaysCoachesAndOpensTheBookingForToday() {
        TestSupport.server();
        TestSupport.login("13800000001");
        // the day table of the coach booking screen (ReservationActivity, position 3) hosts the page
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        DayReservationFragment day = new DayReservationFragment();
        day.setArguments(BundleKt.bundleOf(new Pair<>("id", 1), new Pair<>("position", 3), new Pair<>("name", "栖心瑜伽馆（西湖店）")));
        // commitNow attaches the fragment synchronously, so its child fragment manager exists
        // before the polling starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, day).commitNow();
        TestSupport.waitUntil(() -> coachTab(day) != null);
        RecyclerView rv = coachTab(day).requireView().findViewById(R.id.rv);
        // 阿南 works every day, 静心 at weekends only (coachSlots)
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // On a Saturday DAY_OF_WEEK is 7, equal to SATURDAY, so two rows are expected; on a
        // Tuesday it is 3 and one row is expected.
        int expected = weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY ? 2 : 1;
        TestSupport.waitUntil(() -> {
            // The list is laid out again on each poll, because RecyclerView rows become child
            // views only at layout, so the count would not change otherwise.
            Coaches.layout(rv);
            return rv.getChildCount() == expected;
        });
        assertEquals("阿南", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        rv.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoachApponitActivity.class.getName(), next.getComponent().getClassName());
        // The date is formatted at assertion time, so a run that crosses midnight between loading
        // and this line would compare against the new day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), next.getStringExtra("date"));
        assertEquals(1, next.getIntExtra("id", 0));
    }

    /**
     * Returns the first child of the day page that is a CoachCourseFragment and already has a
     * view, or null; the view check keeps a fragment whose view is not yet created from being
     * returned, where requireView would throw.
     */
    private static CoachCourseFragment coachTab(DayReservationFragment day) {
        for (Fragment child : day.getChildFragmentManager().getFragments()) {
            if (child instanceof CoachCourseFragment && child.getView() != null) {
                return (CoachCourseFragment) child;
            }
        }
        return null;
    }
}
