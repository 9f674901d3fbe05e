/*
 * Opens the challenge list as a logged-in user and waits for at least two challenges. It checks
 * the visible texts for a running challenge and its join button, then taps the first row and
 * expects AcActivity with that challenge's id 1.
 */
package cn.gartebex.yoga.ui.fragment.integral.activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.ui.activity.ac.AcActivity;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChallengeActivityTest {

    @Test
    public void listsTheChallengesAndARunningOneOpensItsPage() {
        TestSupport.login("13800000001");
        ChallengeActivity activity = Robolectric.setupActivity(ChallengeActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() >= 2);
        // All visible texts are read once after the wait, and each assertion prints them as its
        // message when it fails.
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("四月打卡挑战赛|"));
        assertTrue(shown, shown.contains("进行中|"));
        assertTrue(shown, shown.contains("立即参与"));

        Screens.tap(rv.getChildAt(0));
        Intent next = Screens.started(activity, AcActivity.class);
        // The default of 0 makes a missing id fail the check.
        assertEquals(1, next.getIntExtra("id", 0));
    }
}
