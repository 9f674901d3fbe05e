/*
 * Tests the coach page's hour dialog for coach 1. Another member's booking is seeded at 10:00
 * today, the page is opened for today and a course is chosen. The dialog must then list three
 * hours, refuse the taken one with a toast and accept the next. The hours load only after a course
 * is chosen, so each step waits for the data it needs, using hours() to read the page's private
 * times list.
 */
package cn.gartebex.yoga.appointment.dialog;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.activity.CoachDetailActivity;
import cn.gartebex.yoga.ui.activity.reservation.Coaches;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimeDialogFragmentTest {

    /** The coach page shows 阿南's hours of today (10:00 booked by someone, 15:00 and 20:00 free) for a chosen course. */
    @Test
    public void picksAFreeHourAndRefusesABookedOne() {
        Store store = TestSupport.server();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // These fields mirror what a personal booking stores in the coach page test: type 3, the
        // coach's login as teacherLogin, and a start time of today at 10:00.
        JsonObject taken = new JsonObject();
        taken.addProperty("login", "13800000004");
        taken.addProperty("type", 3);
        taken.addProperty("teacherLogin", "13800000002");
        taken.addProperty("startTime", today + " 10:00");
        taken.addProperty("status", 1);
        store.add("applyRecords", taken);
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class)
                .putExtra("data", Coaches.coach(store, "1", 1)).putExtra("date", today).putExtra("id", 1);
        CoachDetailActivity activity = Robolectric.buildActivity(CoachDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.v_course).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();

        // the dialog lists the hours known when it opens, which arrive after the course is chosen
        TestSupport.waitUntil(() -> !hours(activity).isEmpty());
        activity.findViewById(R.id.v_time).performClick();
        RecyclerView[] rv = new RecyclerView[1];
        // The dialog's view may not exist on the first polls, so each poll looks it up again and
        // lays out its list. The wait ends when three rows are bound.
        TestSupport.waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof TimeDialogFragment && f.getView() != null) {
                    rv[0] = f.requireView().findViewById(R.id.rv);
                    Coaches.layout(rv[0]);
                }
            }
            return rv[0] != null && rv[0].getChildCount() == 3;
        });
        assertEquals("10:00", ((TextView) rv[0].getChildAt(0).findViewById(R.id.tv_course_time)).getText().toString());
        // Row 0 is the taken 10:00 hour, so its tap only shows the refusal toast.
        rv[0].getChildAt(0).performClick();
        assertEquals("该段时间不可预约", ShadowToast.getTextOfLatestToast());
        // Row 1 is free, and the wait ends once the page's time label reads 15:00.
        rv[0].getChildAt(1).performClick();
        TestSupport.waitUntil(() -> "15:00".contentEquals(((TextView) activity.findViewById(R.id.tv_time)).getText()));
    }

    private static List<?> hours(CoachDetailActivity activity) {
        try {
            // getDeclaredField with setAccessible reads the private field. If the field is
            // renamed, the exception becomes an IllegalStateException that fails the test.
            Field times = CoachDetailActivity.class.getDeclaredField("times");
            times.setAccessible(true);
            return (List<?>) times.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
