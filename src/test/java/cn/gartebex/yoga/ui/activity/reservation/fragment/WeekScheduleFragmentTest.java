/*
 * Opens the schedule, takes the WeekScheduleFragment's view and polls every fl_root cell for the
 * state text 可预约 until one such cell names 阴瑜伽. It then clicks the first bookable cell in tree
 * order and checks that AppointmentActivity is started with studio id 1.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.activity.AppointmentActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.ReservationActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeekScheduleFragmentTest {

    @Test
    public void showsTheWeeksCoursesAndABookableOneOpensItsBooking() {
        TestSupport.login("13800000001");
        ReservationActivity activity = Schedule.open(1);
        View week = Schedule.page(activity, WeekScheduleFragment.class).requireView();
        List<String> booked = new ArrayList<>();
        TestSupport.waitUntil(() -> {
            // The list is cleared on each poll so names gathered in an earlier, partly filled pass
            // do not count.
            booked.clear();
            for (View cell : Schedule.all(week, R.id.fl_root, new ArrayList<>())) {
                if ("可预约".equals(((TextView) cell.findViewById(R.id.tv_state)).getText().toString())) {
                    booked.add(((TextView) cell.findViewById(R.id.tv_course_name)).getText().toString());
                }
            }
            return booked.contains("阴瑜伽");
        });
        // The first bookable cell is clicked, which need not be the 阴瑜伽 cell; only the started
        // screen and the id are checked.
        for (View cell : Schedule.all(week, R.id.fl_root, new ArrayList<>())) {
            if ("可预约".equals(((TextView) cell.findViewById(R.id.tv_state)).getText().toString())) {
                cell.performClick();
                break;
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", 0));
    }
}
