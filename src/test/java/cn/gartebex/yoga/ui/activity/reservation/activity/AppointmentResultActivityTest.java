/*
 * Checks that tapping tv_check on the booking result screen closes the whole booking chain. The
 * day list from Schedule.open, a booking screen for slot 5 and the result screen are built in this
 * order, so all three are alive when the tap happens. Afterwards each of the three must be
 * finishing.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.fragment.Schedule;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentResultActivityTest {

    @Test
    public void checkingTheBookingClosesTheBookingScreensBackToTheStudioList() {
        TestSupport.login("13800000001");
        ReservationActivity tables = Schedule.open(1);
        // This intent omits the date and activity extras that AppointmentActivityTest passes; the
        // test only checks whether this screen finishes.
        Intent booking = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class).putExtra("data", 5).putExtra("id", 1);
        AppointmentActivity appointment = Robolectric.buildActivity(AppointmentActivity.class, booking).setup().get();
        Intent result = new Intent(RuntimeEnvironment.getApplication(), AppointmentResultActivity.class).putExtra("type", 0);
        AppointmentResultActivity activity = Robolectric.buildActivity(AppointmentResultActivity.class, result).setup().get();
        activity.findViewById(R.id.tv_check).performClick();
        // Idling lets any finish calls posted by the click run before the three isFinishing
        // checks.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(appointment.isFinishing());
        assertTrue(tables.isFinishing());
    }
}
