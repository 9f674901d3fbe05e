/*
 * Checks that picking a day in the records screen's calendar dialog reloads the list for that day.
 * A booking is placed on the first of the previous month, and the calendar is scrolled back one
 * month and confirmed. The list and the date label must then show that day.
 */
package cn.gartebex.yoga.appointment.dialog;

import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.AppointTests;
import cn.gartebex.yoga.appointment.activity.MyRecordActivity;
import cn.gartebex.yoga.appointment.activity.MyRecordActivityTest;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalendarDialogFragmentTest {

    @Test
    public void aPickedDayShowsThatDaysBookings() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        Calendar c = Calendar.getInstance();
        // The month is moved back before the day is set to 1; on the 15th of any month this gives
        // the 1st of the month before.
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        MyRecordActivityTest.book(store, AppointTests.slotToday(store, "月初阴瑜伽", 12), day + " 21:00");
        // opened by the records screen's calendar row
        MyRecordActivity activity = Robolectric.setupActivity(MyRecordActivity.class);
        AppointTests.click(activity.findViewById(R.id.ll_calendar));
        CalendarDialogFragment dialog = AppointTests.fragment(activity.getSupportFragmentManager(), CalendarDialogFragment.class);
        ((CalendarView) dialog.requireView().findViewById(R.id.cv)).scrollToPre(false);
        AppointTests.click(dialog.requireView().findViewById(R.id.tv_ok));
        View page = activity.findViewById(android.R.id.content);
        TestSupport.waitUntil(() -> AppointTests.row(page, "月初阴瑜伽") != null);
        assertEquals(day, ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
    }
}
