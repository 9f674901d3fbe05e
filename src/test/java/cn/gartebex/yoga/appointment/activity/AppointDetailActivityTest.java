/*
 * Checks that the booking detail screen, opened with the extras the booked tab would pass for seed
 * personal booking 3, shows that booking's course, teacher and status. It then cancels the booking
 * through the confirm dialog. In the store, record 3 ends with status 2 and record 1 keeps status
 * 1, so the cancel reaches only the opened booking.
 */
package cn.gartebex.yoga.appointment.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.AppointTests;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppointDetailActivityTest {

    @Test
    public void showsThePersonalBookingAndCancelsIt() {
        Store store = TestSupport.server();
        // The screen is opened by a logged-in member, the way the booked tab reaches it.
        TestSupport.login("13800000001");
        // as the booked tab (AppointmentedFragment) opens the seed personal booking 3
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointDetailActivity.class)
                .putExtra("id", 3).putExtra("type", 3).putExtra("studioId", 1)
                .putExtra("time", Store.moved("2026-12-18 10:00")).putExtra("courseid", 1);
        AppointDetailActivity activity = Robolectric.buildActivity(AppointDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // The fields fill in only after the server replies, so the test waits on the name before
        // it asserts the rest.
        TestSupport.waitUntil(() -> "体态矫正私教课".equals(name.getText().toString()));
        assertEquals("阿南", ((TextView) activity.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("已预约", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());

        AppointTests.click(activity.findViewById(R.id.tv_cancel));
        // Tapping cancel opens a confirm dialog. Its 确定 button is found by its text in the
        // dialog's view tree.
        AppointTests.click(AppointTests.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The store changes only after the cancel request is answered, so the test polls for it.
        TestSupport.waitUntil(() -> Store.num(store.byId("applyRecords", "3"), "status") == 2);
        assertEquals(1, (int) Store.num(store.byId("applyRecords", "1"), "status"));
    }
}
