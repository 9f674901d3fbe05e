/*
 * Opens the schedule at position 1, switches the day page to its boutique tab and checks that the
 * screen title becomes 约精品课. It then picks the second day in the strip, waits for a 15:00-16:00
 * row dated tomorrow in the boutique list, type 2, and asserts that the list holds exactly one
 * course, 私教·体态矫正.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.activity.ReservationActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DayReservationFragmentTest {

    @Test
    public void theBoutiqueTabAndAnotherDayShowThatDaysBoutiqueCourses() {
        TestSupport.login("13800000001");
        ReservationActivity activity = Schedule.open(1);
        DayReservationFragment day = Schedule.day(activity);
        day.requireView().findViewById(R.id.rb2).performClick();
        // Idling the main looper runs the work the click posted, such as the title change, before
        // the title is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("约精品课", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView days = day.requireView().findViewById(R.id.rv);
        Schedule.texts(days, R.id.tv_week);
        days.getChildAt(1).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String label = new SimpleDateFormat("MM月dd日").format(tomorrow.getTime()) + " 15:00-16:00";
        RecyclerView list = Schedule.courses(activity, 2);
        TestSupport.waitUntil(() -> Schedule.texts(list, R.id.tv_time).contains(label));
        // The whole list is compared, so a leftover row from another day or the group list would
        // fail the test.
        assertEquals(Arrays.asList("私教·体态矫正"), Schedule.texts(list, R.id.tv_course_name));
    }
}
