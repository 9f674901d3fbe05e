/*
 * Drives the coach page the way a member books a personal course: choose a course in its dialog,
 * wait for the member's cards and the coach's hours to load, pick a free hour in the time dialog,
 * then tap book. open() builds the page with the extras the coach list passes, and pickFreeHour()
 * handles the time dialog. Both tests then search the stub store by start time to see whether a
 * booking record was written, and with which logins and type.
 */
package cn.gartebex.yoga.appointment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.AppointTests;
import cn.gartebex.yoga.appointment.dialog.TimeDialogFragment;
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean;
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherTimeBean;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoachDetailActivityTest {

    /** Opened as the coach list (PersonaltainerFragment) opens it. */
    private static CoachDetailActivity open() {
        // The fourth argument, 13800000002, is the login the first test later finds as
        // teacherLogin on the stored booking.
        CoachListBean coach = new CoachListBean("十年教学经验，擅长体态矫正。", "阿南", "http://127.0.0.1/img/avatar2.png", "13800000002", 1, "4.9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class)
                .putExtra("data", coach).putExtra("date", AppointTests.today()).putExtra("id", 1);
        return Robolectric.buildActivity(CoachDetailActivity.class, intent).setup().get();
    }

    /** Picks the coach's first free hour in the time dialog; returns it. */
    private static String pickFreeHour(CoachDetailActivity activity) {
        AppointTests.click(activity.findViewById(R.id.v_time));
        DialogFragment times = AppointTests.fragment(activity.getSupportFragmentManager(), TimeDialogFragment.class);
        RecyclerView hours = times.requireView().findViewById(R.id.rv);
        // Robolectric does not lay the list out by itself here, so it is measured at 1080 wide and
        // at most 2000 tall and then laid out. Only then does it bind rows that can be found and
        // tapped.
        hours.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        hours.layout(0, 0, 1080, 2000);
        // The hour comes from the page's private times list rather than from the rows, and state 1
        // marks a free hour. If no hour is free, get() throws and the test fails.
        String hour = ReflectionHelpers.<List<TeacherTimeBean>>getField(activity, "times").stream().filter(t -> t.getState() == 1)
                .findFirst().get().getTime();
        // withText finds the view showing that hour, and findContainingItemView climbs to its row,
        // so the tap reaches the row's click handler.
        AppointTests.click(hours.findContainingItemView(AppointTests.withText(hours, hour)));
        return hour;
    }

    @Test
    public void booksAPersonalCourseAtAChosenHour() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        CoachDetailActivity activity = open();
        assertEquals("阿南", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        AppointTests.click(activity.findViewById(R.id.v_course));
        // The course list comes back asynchronously, so the test waits until its dialog is
        // actually showing before it taps the finish button.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppointTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertEquals("体态矫正私教课", ((TextView) activity.findViewById(R.id.tv_course)).getText().toString());
        RecyclerView cards = activity.findViewById(R.id.rv);
        // Both the card list and the coach's hours load after the course is chosen. Picking an
        // hour before times fills would find no entry with state 1 and fail.
        TestSupport.waitUntil(() -> cards.getAdapter().getItemCount() > 0
                && !((List<?>) ReflectionHelpers.getField(activity, "times")).isEmpty());

        String hour = pickFreeHour(activity);
        assertEquals(hour, ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        AppointTests.click(activity.findViewById(R.id.tv_appoint));
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AppointSucessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The booking is matched by its start time, today's date plus the picked hour, so seed
        // bookings at other times are not picked up.
        JsonObject booking = store.first("applyRecords", a -> (AppointTests.today() + " " + hour).equals(Store.str(a, "startTime")));
        assertEquals("13800000001", Store.str(booking, "login"));
        assertEquals("13800000002", Store.str(booking, "teacherLogin"));
        assertEquals(3, (int) Store.num(booking, "type"));
    }

    @Test
    public void aCourseWithoutCardsIsNotBookedWithTheEarlierCard() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        CoachDetailActivity activity = open();
        RecyclerView cards = activity.findViewById(R.id.rv);
        AppointTests.click(activity.findViewById(R.id.v_course));
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppointTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        TestSupport.waitUntil(() -> cards.getAdapter().getItemCount() > 0);

        // the member has no card left for the course picked next
        store.remove("memberCards", c -> "13800000001".equals(Store.str(c, "login")));
        AppointTests.click(activity.findViewById(R.id.v_course));
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        AppointTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        // After the cards are removed, choosing the course again must empty the card list. The
        // test still waits for the hours so that the book tap is reached with an hour set.
        TestSupport.waitUntil(() -> cards.getAdapter().getItemCount() == 0
                && !((List<?>) ReflectionHelpers.getField(activity, "times")).isEmpty());

        String hour = pickFreeHour(activity);

        AppointTests.click(activity.findViewById(R.id.tv_appoint));
        // The refusal toast is already shown when the click returns, with no wait in between.
        assertEquals("请选择要支付的会员卡", ShadowToast.getTextOfLatestToast());
        // Polling until 500 ms have passed gives any stray booking request time to reach the store
        // before the check that none was written.
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(store.first("applyRecords", a -> (AppointTests.today() + " " + hour).equals(Store.str(a, "startTime"))));
    }
}
