/*
 * Opens CoachPageActivity for the coach built by Coaches.coach(store, "2", 0) at studio 1, finds
 * its CoachEducationFragment and checks that the name shown is 静心. Tapping the page's root must
 * then start CoachApponitActivity with an empty date string and id 1.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.Coaches;
import cn.gartebex.yoga.ui.activity.reservation.activity.CoachApponitActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.CoachPageActivity;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoachEducationFragmentTest {

    @Test
    public void theCoachPagesPersonalTabOpensTheBookingWithoutADate() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachPageActivity.class)
                .putExtra("data", Coaches.coach(store, "2", 0)).putExtra("id", 1);
        CoachPageActivity activity = Robolectric.buildActivity(CoachPageActivity.class, intent).setup().get();
        Fragment page = null;
        // The loop keeps the last matching fragment; if none matches, page stays null and the
        // requireView call below throws NullPointerException, failing the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoachEducationFragment) {
                page = f;
            }
        }
        assertEquals("静心", ((TextView) page.requireView().findViewById(R.id.tv_name)).getText().toString());

        page.requireView().findViewById(R.id.cl_root).performClick();
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume the start
        // that getNextStartedActivity reads right after it.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoachApponitActivity.class.getName(), next.getComponent().getClassName());
        // An empty string, not null, is expected, so the extra must be present with no text.
        assertEquals("", next.getStringExtra("date"));
        assertEquals(1, next.getIntExtra("id", 0));
    }
}
