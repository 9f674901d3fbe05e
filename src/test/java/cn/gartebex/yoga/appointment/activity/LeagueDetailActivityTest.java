/*
 * Covers the booked-course detail screen opened for seed booking 1: it shows status and coach,
 * cancels through a confirm dialog, and dials the studio number. open() is public because the logo
 * dialog test reuses it. It returns only once the course name has loaded.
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.AppointTests;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeagueDetailActivityTest {

    /** Opened as the booked tab (AppointmentedFragment) opens the seed booking 1. */
    public static LeagueDetailActivity open() {
        TestSupport.server();
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeagueDetailActivity.class)
                .putExtra("id", 1).putExtra("type", 1).putExtra("studioId", 1)
                .putExtra("time", Store.moved("2026-12-17 09:00")).putExtra("courseTableId", "1");
        LeagueDetailActivity activity = Robolectric.buildActivity(LeagueDetailActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> "哈他瑜伽".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
        return activity;
    }

    @Test
    public void showsTheBookingAndCancelsIt() {
        LeagueDetailActivity activity = open();
        Store store = TestSupport.server();
        assertEquals("已预约", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("阿南", ((TextView) activity.findViewById(R.id.tv_teacher_name)).getText().toString());
        AppointTests.click(activity.findViewById(R.id.tv_cancel));
        // The confirm button is found by its text inside the dialog's decor view, then tapped.
        AppointTests.click(AppointTests.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // After the cancel, booking 1 has status 2 and card 1 is back to restCount 19.
        assertEquals(2, (int) Store.num(store.byId("applyRecords", "1"), "status"));
        assertEquals(19, (int) Store.num(store.byId("memberCards", "1"), "restCount"));
    }

    @Test
    public void thePhoneDialsTheStudioNumber() {
        LeagueDetailActivity activity = open();
        String mobile = Store.str(TestSupport.server().byId("studios", "1"), "mobile");
        // The studio phone loads after the screen opens. Tapping before the private phone field is
        // filled would not give the tel: URI asserted below.
        TestSupport.waitUntil(() -> !"".equals(ReflectionHelpers.getField(activity, "phone")));
        AppointTests.click(activity.findViewById(R.id.tv_phone));
        AppointTests.click(AppointTests.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The started intent carries tel: followed by the mobile of studios record 1.
        assertEquals("tel:" + mobile, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
