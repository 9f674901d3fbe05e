/*
 * Tests the group course detail screen against the stub store: booking with the first card,
 * queueing on a full course, and closing the screen before its data arrives. open() builds the
 * screen with the extras the course list sends, then waits until both the course name and the card
 * list have loaded. booking() finds the member's record for the slot afterwards. Each test seeds
 * its own slot with AppointTests.slotToday.
 */
package cn.gartebex.yoga.appointment.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.AppointTests;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    /** Opened as the group course list (LeagueFragment) opens it, once the course and the cards have loaded. */
    private CourseDetailsActivity open(JsonObject slot) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("studioId", 1).putExtra("id", Integer.parseInt(Store.str(slot, "id")))
                .putExtra("date", AppointTests.today()).putExtra("type", 1).putExtra("level", 1f);
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        RecyclerView cards = activity.findViewById(R.id.rv);
        // Waiting on the name alone could let a test tap book before any card is listed, so both
        // conditions must hold.
        TestSupport.waitUntil(() -> Store.str(slot, "courseName").equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString())
                && cards.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static JsonObject booking(Store store, JsonObject slot, String login) {
        // A record matches when its dataId is the slot's id and its login is the given member's;
        // first returns the first such record.
        return store.first("applyRecords", a -> Store.str(slot, "id").equals(Store.str(a, "dataId")) && login.equals(Store.str(a, "login")));
    }

    @Test
    public void booksTheCourseWithTheFirstCard() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        JsonObject slot = AppointTests.slotToday(store, "晚间流瑜伽", 12);
        CourseDetailsActivity activity = open(slot);
        assertEquals("23:58 - 23:59(60分钟)", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // the seven-character string; a Wednesday, 4, picks index 3.
        String day = "日一二三四五六".charAt(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1) + "";
        assertEquals(AppointTests.today() + "(周" + day + ")", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        AppointTests.click(activity.findViewById(R.id.tv_appoint));
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointSucessActivity.class.getName(), next.getComponent().getClassName());
        JsonObject booking = booking(store, slot, "13800000001");
        assertEquals(1, (int) Store.num(booking, "status"));
        // The booking is charged to card C0001, and memberCards record 1 is left with restCount
        // 17.
        assertEquals("C0001", Store.str(booking, "cardNo"));
        assertEquals(17, (int) Store.num(store.byId("memberCards", "1"), "restCount"));
    }

    @Test
    public void aFullCourseQueuesTheBooking() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        JsonObject slot = AppointTests.slotToday(store, "满员阴瑜伽", 1);
        // slotToday was given 1 here, and a second member's booking with status 1 fills that slot,
        // so the screen offers the queue button instead of a plain booking.
        JsonObject other = new JsonObject();
        other.addProperty("login", "13800000003");
        other.addProperty("dataId", Store.str(slot, "id"));
        other.addProperty("status", 1);
        store.add("applyRecords", other);
        CourseDetailsActivity activity = open(slot);
        assertEquals("排队约课", ((TextView) activity.findViewById(R.id.tv_appoint)).getText().toString());
        AppointTests.click(activity.findViewById(R.id.tv_appoint));
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The queue path starts the result screen with type 1, and the stored booking gets status
        // 4 rather than the 1 of a plain booking.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        assertEquals(4, (int) Store.num(booking(store, slot, "13800000001"), "status"));
    }

    @Test
    public void leavingBeforeTheCourseLoadsIsSafe() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        JsonObject slot = AppointTests.slotToday(store, "晚间流瑜伽", 12);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("studioId", 1).putExtra("id", Integer.parseInt(Store.str(slot, "id")))
                .putExtra("date", AppointTests.today()).putExtra("type", 1).putExtra("level", 1f);
        // Only create() runs before destroy(), so the screen is gone before its requests can
        // answer. Waiting 1.5 seconds lets those answers arrive, and the test passes if nothing
        // throws.
        ActivityController<CourseDetailsActivity> screen = Robolectric.buildActivity(CourseDetailsActivity.class, intent).create();
        screen.destroy();
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
    }
}
