/*
 * Opens the main screen's Find tab and works on its feed as post rows. A post's avatar opens its
 * author's page, and an author likes a post of their own and then deletes it after confirming.
 * feed() waits for the list's data and lays it out tall, at 1080 by 8000, so more rows are bound.
 * row() then finds a bound row by its post text.
 */
package cn.gartebex.yoga.ui.fragment.find.attention;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.activity.find.PersonalActivity;
import cn.gartebex.yoga.ui.activity.find.FindUi;
import cn.gartebex.yoga.ui.widget.FooterWidget;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The feed page as the Find tab of the main screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class RecommendInfo2FragmentTest {

    private static RecyclerView feed(MainActivity activity) {
        ((FooterWidget) activity.findViewById(R.id.fw_footer)).getChild(1).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.rv_att) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_att)).getAdapter() instanceof BaseQuickAdapter
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_att)).getAdapter()).getData().size() > 0);
        RecyclerView list = activity.findViewById(R.id.rv_att);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /**
     * Only rows that exist as child views are searched; a post outside them throws the same
     * AssertionError as one that is missing.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_lable)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aPostsAvatarOpensItsAuthorsPage() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The avatar's tap starts the author's page with the author's login as the extra.
        row(feed(activity), "睡前十分钟阴瑜伽，睡得特别香。").findViewById(R.id.civ_photo).performClick();
        assertEquals("13800000003", FindUi.started(activity, PersonalActivity.class).getStringExtra("login"));
    }

    @Test
    public void theAuthorLikesAndDeletesTheirPost() {
        Store store = TestSupport.server();
        // The seeded post belongs to the user who logs in below, the author who then likes and
        // deletes it.
        JsonObject post = new JsonObject();
        post.addProperty("login", "13800000004");
        post.addProperty("contentTxt", "新的一周，从冥想开始");
        post.addProperty("contentImg", "");
        post.addProperty("plate", 0);
        post.addProperty("createdDate", "2099-02-01 00:00:00");
        // store.add returns the stored record with its new id, which the like and delete checks
        // use.
        String id = store.add("posts", post).get("id").getAsString();
        TestSupport.login("13800000004");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = feed(activity);

        View mine = row(list, "新的一周，从冥想开始");
        mine.findViewById(R.id.iv_dz).performClick();
        // The like is checked twice: first its record in the store, then the toast 点赞成功.
        TestSupport.waitUntil(() -> store.first("likes", l -> "13800000004".equals(l.get("login").getAsString()) && id.equals(l.get("postId").getAsString())) != null);
        TestSupport.waitUntil(() -> "点赞成功".equals(FindUi.toast()));

        // the like redraws the rows: find the post's row again
        list.layout(0, 0, 1080, 8000);
        row(list, "新的一周，从冥想开始").findViewById(R.id.iv_del).performClick();
        // Deleting asks for confirmation; the post leaves the store only after 确定 is tapped.
        FindUi.clickText(FindUi.dialog(), "确定");
        TestSupport.waitUntil(() -> store.byId("posts", id) == null);
        assertNull(store.byId("posts", id));
    }
}
