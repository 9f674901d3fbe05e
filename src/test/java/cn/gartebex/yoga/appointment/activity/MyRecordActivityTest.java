/*
 * Tests the records screen with a booking written straight into the store. book() is public
 * because the calendar dialog test seeds bookings the same way. The screen needs only a logged-in
 * member.
 */
package cn.gartebex.yoga.appointment.activity;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.AppointTests;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyRecordActivityTest {

    /** Books the slot for user 1 straight in the store, as applyCourse would. */
    public static void book(Store store, JsonObject slot, String startTime) {
        // The new booking is a copy of seed booking 1, so it keeps that booking's login and its
        // other fields. Removing id stops the copy from carrying booking 1's id.
        JsonObject booking = Store.copy(store.byId("applyRecords", "1"));
        booking.remove("id");
        booking.addProperty("dataId", Store.str(slot, "id"));
        booking.addProperty("startTime", startTime);
        store.add("applyRecords", booking);
    }

    @Test
    public void listsTodaysBookingsAndOpensTheirDetail() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        book(store, AppointTests.slotToday(store, "晚间流瑜伽", 12), AppointTests.today() + " 21:00");
        // opened by the mine tab without extras
        MyRecordActivity activity = Robolectric.setupActivity(MyRecordActivity.class);
        View page = activity.findViewById(android.R.id.content);
        // The list loads asynchronously, so the row is awaited before it is tapped.
        TestSupport.waitUntil(() -> AppointTests.row(page, "晚间流瑜伽") != null);
        AppointTests.click(AppointTests.row(page, "晚间流瑜伽"));
        assertEquals(LeagueDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
