/*
 * Books a personal course on the screen the coach page's personal tab opens. open logs in and
 * builds the screen for the coach that Coaches.coach gives. pickCourse confirms the course dialog.
 * pickDateHourAndCard confirms the date dialog, opens the hour list, taps the first hour whose
 * state is 1, then taps the first card. Tests must call pickCourse before pickDateHourAndCard. The
 * booking test finds the stored record by the start string pickDateHourAndCard returns, and the
 * other two tests check that a missing course, or an hour cleared by picking the course again,
 * stores nothing.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.Coaches;
import cn.gartebex.yoga.ui.activity.reservation.adapter.TimeSelectAdapter;
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherTimeBean;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoachApponitActivityTest {

    /** Opened as the coach page's personal tab opens it: no date, the studio id. */
    private static CoachApponitActivity open(Store store) {
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachApponitActivity.class)
                .putExtra("data", Coaches.coach(store, "1", 1)).putExtra("date", "").putExtra("id", 1);
        return Robolectric.buildActivity(CoachApponitActivity.class, intent).setup().get();
    }

    private static void pickCourse(CoachApponitActivity activity) {
        activity.findViewById(R.id.rl_course).performClick();
        // The dialog may open after the click returns, so the wait checks that one exists and is
        // showing before its tv_finish is clicked.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
    }

    /** Picks the first working day, its first free hour and the first card; returns the hour's start. */
    private static String pickDateHourAndCard(CoachApponitActivity activity) {
        // The click repeats on each check until the date dialog is showing. getLatestDialog is not
        // null-checked here because pickCourse has already opened a dialog, so this helper must
        // follow it.
        TestSupport.waitUntil(() -> {
            activity.findViewById(R.id.rl_date).performClick();
            return ShadowDialog.getLatestDialog().isShowing();
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // The first ten characters of tv_date are kept as the day part. They are joined with the
        // hour's time to form the start that the booking is matched on.
        String date = ((TextView) activity.findViewById(R.id.tv_date)).getText().toString().substring(0, 10);
        RecyclerView times = activity.findViewById(R.id.rv_time);
        RecyclerView cards = activity.findViewById(R.id.rv);
        activity.findViewById(R.id.ll_time).performClick();
        TestSupport.waitUntil(() -> {
            // Coaches.layout runs on the decor view before each count check, since a RecyclerView
            // has child views only after layout; both lists need a child before a row can be
            // clicked.
            Coaches.layout(activity.getWindow().getDecorView());
            return times.getChildCount() > 0 && cards.getChildCount() > 0;
        });
        List<TeacherTimeBean> hours = ((TimeSelectAdapter) times.getAdapter()).getData();
        int free = 0;
        // Finds the first hour with state 1, the state this test picks. The data index free is
        // also used as the child index, which counts on the children starting at item 0. If no
        // hour has state 1, get throws once free passes the end of the list.
        while (hours.get(free).getState() != 1) {
            free++;
        }
        times.getChildAt(free).performClick();
        cards.getChildAt(0).performClick();
        // The start is the day, a space and the hour's getTime value, the same form the record's
        // startTime is compared with.
        return date + " " + hours.get(free).getTime();
    }

    @Test
    public void booksAPersonalCourseAtAFreeHourWithACard() {
        Store store = TestSupport.server();
        CoachApponitActivity activity = open(store);
        TextView mobile = activity.findViewById(R.id.tv_mobile);
        TestSupport.waitUntil(() -> mobile.getText().toString().equals("场馆电话：0571-88880001"));

        pickCourse(activity);
        assertEquals("体态矫正私教课", ((TextView) activity.findViewById(R.id.tv_course_name)).getText().toString());

        // the coach's first working day
        String start = pickDateHourAndCard(activity);
        activity.findViewById(R.id.tv_ok).performClick();

        // More than one intent may be started, so each check consumes the next one and stops only
        // when it is the result screen.
        TestSupport.waitUntil(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && AppointmentResultActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Matching on login, type "3" and the exact start string ties the record to the hour just
        // picked, so an older booking by the same user cannot satisfy it.
        JsonObject booking = store.first("applyRecords", a -> "13800000001".equals(Store.str(a, "login"))
                && "3".equals(Store.str(a, "type")) && start.equals(Store.str(a, "startTime")));
        assertNotNull(booking);
        assertEquals("13800000002", Store.str(booking, "teacherLogin"));
        assertEquals("1", Store.str(booking, "dataId"));
        assertEquals("C0001", Store.str(booking, "cardNo"));
    }

    @Test
    public void choosingTheCourseAgainAsksForANewHour() {
        Store store = TestSupport.server();
        CoachApponitActivity activity = open(store);
        pickCourse(activity);
        pickDateHourAndCard(activity);
        // Picking the course again after an hour was chosen is expected to clear the hour, so the
        // booking attempt must stop at the 请选择时间 toast.
        pickCourse(activity);
        // The count is taken just before the tap, so any record the attempt added would show as a
        // difference.
        int bookings = store.all("applyRecords").size();
        activity.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitUntil(() -> "请选择时间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(bookings, store.all("applyRecords").size());
    }

    @Test
    public void refusesToBookBeforeACourseIsChosen() {
        Store store = TestSupport.server();
        CoachApponitActivity activity = open(store);
        int bookings = store.all("applyRecords").size();
        activity.findViewById(R.id.tv_ok).performClick();
        // 课程未选择 is the toast for a missing course; the count compared afterwards shows that no
        // record was written.
        TestSupport.waitUntil(() -> "课程未选择".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(bookings, store.all("applyRecords").size());
    }
}
