/*
 * Opens the main screen, switches to the Find tab and works on its feed list. A logged-in user
 * sees posts newest first, opens one by id and reaches the publish screen, while a guest tapping a
 * post is sent to login. openFeed() waits until the feed's BaseQuickAdapter has data, so every
 * later step can read row 0.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.find.FindUi;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.activity.Publish2Activity;
import cn.gartebex.yoga.ui.activity.find.DynamicDetailActivity;
import cn.gartebex.yoga.ui.fragment.find.bean.RecordBean;
import cn.gartebex.yoga.ui.widget.FooterWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    /** Opens the main screen and taps the footer's second tab; returns the feed's list. */
    private RecyclerView openFeed(MainActivity activity) {
        ((FooterWidget) activity.findViewById(R.id.fw_footer)).getChild(1).performClick();
        // The list, its adapter type and its data all arrive after the tab tap, so each is checked
        // before the cast that follows it.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.rv_att) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_att)).getAdapter() instanceof BaseQuickAdapter
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_att)).getAdapter()).getData().size() > 0);
        return activity.findViewById(R.id.rv_att);
    }

    @Test
    public void theFindTabShowsTheNewestPostsAndOpensOneForAUser() {
        TestSupport.login("13800000001");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView feed = openFeed(activity);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<RecordBean, ?> adapter = (BaseQuickAdapter<RecordBean, ?>) feed.getAdapter();
        RecordBean first = adapter.getData().get(0);
        // The first post's createdDate compares no earlier than the last's, which is how the
        // newest-first order is checked.
        assertTrue(first.getCreatedDate().compareTo(adapter.getData().get(adapter.getData().size() - 1).getCreatedDate()) >= 0);
        // The adapter's item click listener is called directly for position 0, so no row has to be
        // laid out.
        adapter.getOnItemClickListener().onItemClick(adapter, feed, 0);
        Intent next = FindUi.started(activity, DynamicDetailActivity.class);
        assertEquals(first.getId(), next.getStringExtra("id"));
        activity.findViewById(R.id.iv_publish).performClick();
        FindUi.started(activity, Publish2Activity.class);
    }

    @Test
    public void aGuestIsAskedToLogInBeforeOpeningAPost() {
        TestSupport.server();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView feed = openFeed(activity);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        // Drops intents queued while the main screen started, so the check below sees the one the
        // post tap makes.
        shadowOf(activity).clearNextStartedActivities();
        adapter.getOnItemClickListener().onItemClick(adapter, feed, 0);
        FindUi.started(activity, LoginActivity.class);
    }
}
