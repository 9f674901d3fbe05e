/*
 * Opens the user's challenge screen and checks its first page, the running tab. The tab must list
 * a joined challenge with its status and ranking link, and must not list a challenge the user did
 * not join.
 */
package cn.gartebex.yoga.ui.fragment.integral.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyChallengeActivityTest {

    @Test
    public void theRunningTabListsTheChallengesTheUserJoined() {
        TestSupport.login("13800000001");
        MyChallengeActivity activity = Robolectric.setupActivity(MyChallengeActivity.class);
        TestSupport.waitUntil(() -> {
            // The first fragment of the activity's manager is taken to be the running tab. Its
            // view may be null before it is created, so the wait checks that first.
            Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
            return first.getView() != null && Screens.texts(first.getView()).contains("四月打卡挑战赛");
        });
        View running = activity.getSupportFragmentManager().getFragments().get(0).getView();
        String shown = Screens.texts(running);
        assertTrue(shown, shown.contains("进行中|"));
        assertTrue(shown, shown.contains("查看排名"));
        // user 1 did not join the year challenge
        assertFalse(shown, shown.contains("年度积分王"));
    }
}
