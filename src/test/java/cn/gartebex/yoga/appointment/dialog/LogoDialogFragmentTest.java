/*
 * Reuses LeagueDetailActivityTest.open() to get the detail screen for seed booking 1, then taps
 * the first booker's avatar. It checks that the dialog shows one booker, both in its frame and in
 * its adapter data.
 */
package cn.gartebex.yoga.appointment.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.AppointTests;
import cn.gartebex.yoga.appointment.activity.LeagueDetailActivity;
import cn.gartebex.yoga.appointment.activity.LeagueDetailActivityTest;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogoDialogFragmentTest {

    @Test
    public void showsTheAvatarsOfTheCoursesBookers() {
        LeagueDetailActivity activity = LeagueDetailActivityTest.open();
        RecyclerView logos = activity.findViewById(R.id.rv_logo);
        // The avatar list is measured at 1080 by at most 300 and laid out by hand; without that it
        // has no child to tap.
        logos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        logos.layout(0, 0, 1080, 300);
        // opened by tapping the bookers' avatars on the course detail
        AppointTests.click(logos.getChildAt(0));
        LogoDialogFragment dialog = AppointTests.fragment(activity.getSupportFragmentManager(), LogoDialogFragment.class);
        assertEquals(1, ((ViewGroup) dialog.requireView().findViewById(R.id.fl)).getChildCount());
        assertEquals(1, dialog.getMAdapter().getData().size());
    }
}
