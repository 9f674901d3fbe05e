/*
 * Drives AppointMainActivity's three bottom tabs as a logged-in member. The first test adds a
 * group course for today and picks a city, then expects the studio, the course and a coach to be
 * listed; tapping the course asks for course details with studio 1 and today's date. The second
 * test opens the reserved tab and taps a booked course, which opens that booking's group-course
 * detail. The third test reads the member's name and masked phone on the mine tab, then opens the
 * records page.
 */
package cn.gartebex.yoga.appointment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.AppointTests;
import cn.gartebex.yoga.appointment.fragment.AppointmentFragment;
import cn.gartebex.yoga.appointment.fragment.AppointmentedFragment;
import cn.gartebex.yoga.appointment.fragment.LeagueFragment;
import cn.gartebex.yoga.appointment.fragment.MineFragment;
import cn.gartebex.yoga.appointment.fragment.PersonaltainerFragment;
import cn.gartebex.yoga.appointment.fragment.ReservedFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointMainActivityTest {

    /** Opened as the integral page opens it: no extras, a member logged in. */
    private AppointMainActivity open() {
        // The server is started and, being the first call of the test, reseeded before login,
        // since login talks to it.
        TestSupport.server();
        TestSupport.login("13800000001");
        return Robolectric.buildActivity(AppointMainActivity.class).setup().get();
    }

    @Test
    public void aChosenCityListsItsStudioWithTodaysCoursesAndCoaches() {
        AppointMainActivity activity = open();
        // Within the same test server() does not reseed, so the course added here stays for the
        // screen to load. It has room for 12.
        AppointTests.slotToday(TestSupport.server(), "晚间流瑜伽", 12);
        AppointTests.click(activity.findViewById(R.id.tv_address));
        // Confirming the city dialog loads that city's studio into sp, and the test waits on the
        // studio's name.
        AppointTests.click(AppointTests.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TextView sp = activity.findViewById(R.id.sp);
        TestSupport.waitUntil(() -> "栖心瑜伽馆（西湖店）".equals(sp.getText().toString()));

        // The course and coach pages live in AppointmentFragment's child fragment manager, not the
        // activity's.
        FragmentManager pages = AppointTests.fragment(activity.getSupportFragmentManager(), AppointmentFragment.class).getChildFragmentManager();
        View league = AppointTests.fragment(pages, LeagueFragment.class).requireView(); // the first page: type 1, group courses
        View coaches = AppointTests.fragment(pages, PersonaltainerFragment.class).requireView();
        // Rows exist only after the lists load, so both are polled through row(), which lays the
        // list out on each call.
        TestSupport.waitUntil(() -> AppointTests.row(league, "晚间流瑜伽") != null && AppointTests.row(coaches, "阿南") != null);
        AppointTests.click(AppointTests.row(league, "晚间流瑜伽"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The course was copied from seed course table 1 at studio 1, so studio 1 and today's date
        // are expected.
        assertEquals(1, next.getIntExtra("studioId", 0));
        assertEquals(AppointTests.today(), next.getStringExtra("date"));
    }

    @Test
    public void theReservedTabListsTheBookingsAndOpensTheirDetail() {
        AppointMainActivity activity = open();
        // rb2 switches to the reserved tab. Its first child page lists the booked courses.
        AppointTests.click(activity.findViewById(R.id.rb2));
        View booked = AppointTests.fragment(AppointTests.fragment(activity.getSupportFragmentManager(), ReservedFragment.class)
                .getChildFragmentManager(), AppointmentedFragment.class).requireView(); // the first tab: booked
        TestSupport.waitUntil(() -> AppointTests.row(booked, "哈他瑜伽") != null);
        AppointTests.click(AppointTests.row(booked, "哈他瑜伽"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeagueDetailActivity.class.getName(), next.getComponent().getClassName());
        // The booking shown as 哈他瑜伽 is expected to open with id 1.
        assertEquals(1, next.getIntExtra("id", 0));
    }

    @Test
    public void theMineTabShowsTheMemberAndOpensTheRecords() {
        AppointMainActivity activity = open();
        AppointTests.click(activity.findViewById(R.id.rb3));
        View mine = AppointTests.fragment(activity.getSupportFragmentManager(), MineFragment.class).requireView();
        TextView name = mine.findViewById(R.id.tv_name);
        // The profile arrives from the server after login. The phone shows its middle four digits
        // starred, so 13800000001 appears as 138****0001.
        TestSupport.waitUntil(() -> "林瑜".equals(name.getText().toString()));
        assertEquals("138****0001", ((TextView) mine.findViewById(R.id.tv_phone)).getText().toString());
        // Tapping the records row should start MyRecordActivity.
        AppointTests.click(mine.findViewById(R.id.ll_yy_record));
        assertEquals(MyRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
