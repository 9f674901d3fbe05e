/*
 * Robolectric tests of the live screen's pages against the stub server. page starts the server and
 * builds a new LiveActivity on each call, storing it in live. It lays out the window, then returns
 * the view of the first fragment of the requested class whose "type" argument matches, or which
 * has no arguments. The tests wait for the server's room lists to appear and compare the on-air
 * and recommended tabs. They also open a recording and check the empty recommend page in a bare
 * host.
 */
package cn.gartebex.yoga.live;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aliyun.solution.longvideo.activity.YogaAlivcPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.live.fragment.LiveFragment;
import cn.gartebex.yoga.live.fragment.RecommendFragment;
import cn.gartebex.yoga.live.fragment.ReviewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live screen (opened from the My tab) and its pages. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Set by page and read by tests that need the screen's started intents; a later call to page
     * replaces it.
     */
    private LiveActivity live;

    private View page(Class<? extends Fragment> type, int liveType) {
        TestSupport.server();
        live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Called only for its side effect of measuring and laying out the whole window before the
        // fragments are searched.
        LiveTests.texts(live.getWindow().getDecorView());
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            // A fragment with no arguments matches any liveType, so for such pages the liveType
            // passed in has no effect.
            if (type.isInstance(f) && (f.getArguments() == null || f.getArguments().getInt("type") == liveType)) {
                return f.requireView();
            }
        }
        // Reached when no page matches, so the test fails with the class name rather than a
        // NullPointerException.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void theLiveTabListsTheRoomsOnTheAirAndTheRecommendTabTheRecommendedOnes() {
        View onAir = page(LiveFragment.class, 0);
        TestSupport.waitUntil(() -> LiveTests.texts(onAir).contains("阿南老师的晨练直播|"));
        assertTrue(LiveTests.texts(onAir).contains("静心的普拉提直播|"));
        // This second call builds a fresh LiveActivity, and the tab for type 2 must show only the
        // recommended room.
        View recommended = page(LiveFragment.class, 2);
        TestSupport.waitUntil(() -> LiveTests.texts(recommended).contains("阿南老师的晨练直播|"));
        assertFalse(LiveTests.texts(recommended).contains("静心的普拉提直播|"));
    }

    @Test
    public void aRecordingOpensInThePlayer() {
        View review = page(ReviewFragment.class, 0);
        TestSupport.waitUntil(() -> LiveTests.texts(review).contains("阿南老师的晨练直播（回放）|"));
        LiveTests.click(review, "阿南老师的晨练直播（回放）");
        Intent next = LiveTests.nextScreen(live);
        assertEquals(YogaAlivcPlayer.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theRecommendPageSaysThereIsNothingRecommended() {
        // A plain FragmentActivity hosts the page, so it is shown outside LiveActivity and with no
        // server started; commitNow creates its view at once, so the text can be read without
        // waiting.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecommendFragment()).commitNow();
        assertTrue(LiveTests.texts(host.getWindow().getDecorView()).contains("暂无推荐|"));
    }
}
