/*
 * Opens OfflineActivity with a city stored and location and storage permissions granted, then
 * finds the ReservationFragment whose "status" argument equals the tab. tapRecord waits until a
 * row of that list names the course, clicks that row and returns the intent the click started. The
 * test uses it on the booked tab and expects a 哈他瑜伽 record to open CancelAppointmentActivity.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.OfflineActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.CancelAppointmentActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReservationFragmentTest {

    /**
     * Opens the studio list of the logged-in user's city and taps the booking of the course on the
     * tab (1 booked, 2 attended, 3 cancelled); returns the screen that the tap started.
     */
    public static Intent tapRecord(int tab, String course) {
        // The city and the permissions are set before setupActivity, because the activity's create
        // and resume run inside that call.
        SPUtils.getInstance("local").put("city", "杭州");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OfflineActivity activity = Robolectric.setupActivity(OfflineActivity.class);
        RecyclerView list = list(activity, tab);
        TestSupport.waitUntil(() -> Schedule.texts(list, R.id.tv_course).contains(course));
        // The rows are read again after the wait, and the course's index among the laid-out
        // children picks the child to click.
        list.getChildAt(Schedule.texts(list, R.id.tv_course).indexOf(course)).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Tabs are told apart by the fragment's "status" argument, not by their order in the manager;
     * a tab with no fragment fails with an AssertionError that names it.
     */
    static RecyclerView list(OfflineActivity activity, int tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReservationFragment && f.requireArguments().getInt("status") == tab) {
                return f.requireView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void listsTheUsersBookingsAtTheStudioAndOpensTheCancelScreen() {
        TestSupport.login("13800000001");
        Intent next = tapRecord(1, "哈他瑜伽");
        assertEquals(CancelAppointmentActivity.class.getName(), next.getComponent().getClassName());
    }
}
