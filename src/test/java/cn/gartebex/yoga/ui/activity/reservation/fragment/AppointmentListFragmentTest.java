/*
 * Drives the group-course list of the reservation screen. It logs in, opens the schedule at
 * position 1, picks the second day in the day strip and waits until tomorrow's courses are listed.
 * It then taps the first row and checks that AppointmentActivity is started with data 4,
 * tomorrow's date as yyyy-MM-dd and studio id 1. Schedule supplies the screen and its lists.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.activity.AppointmentActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.ReservationActivity;
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentListFragmentTest {

    @Test
    public void tappingTomorrowsFirstGroupCourseOpensItsBooking() {
        TestSupport.login("13800000001");
        ReservationActivity activity = Schedule.open(1);
        RecyclerView days = Schedule.day(activity).requireView().findViewById(R.id.rv);
        // Reading the texts lays the day strip out, and a RecyclerView has no child views to click
        // until it has been laid out.
        Schedule.texts(days, R.id.tv_week);
        // Child 1 is the second day shown, which the label and date built below take to be
        // tomorrow.
        days.getChildAt(1).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        String label = new SimpleDateFormat("MM月dd日").format(tomorrow.getTime()) + " 09:00-10:00";
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // a string that starts at Sunday; a Wednesday gives 4, index 3, and so 周三.
        String week = "周" + "日一二三四五六".charAt(tomorrow.get(Calendar.DAY_OF_WEEK) - 1);
        RecyclerView list = Schedule.courses(activity, 1);
        // the rows show the picked day at once; wait for that day's courses themselves
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestSupport.waitUntil(() -> Schedule.texts(list, R.id.tv_time).contains(label)
                && week.equals(((TeacherBean) adapter.getData().get(0)).getWeekDay()));
        // The tap goes to the first laid-out row, which the wait above tied to tomorrow's data
        // through get(0).
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("data", 0));
        assertEquals(date, next.getStringExtra("date"));
        assertEquals(1, next.getIntExtra("id", 0));
    }
}
