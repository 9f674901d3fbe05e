/*
 * Hosts the follow page in PageHost and checks its followed list against the stub store. A follow
 * record seeded in the store makes the followed user's post appear. Unfollowing through the row's
 * button and the confirm dialog empties the list and removes the record. A second test checks that
 * the publish button sends a guest to login and a logged-in user to the publish screen.
 */
package cn.gartebex.yoga.ui.fragment.find;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.Publish2Activity;
import cn.gartebex.yoga.ui.activity.find.FindUi;
import cn.gartebex.yoga.ui.fragment.find.attention.AttentionInfo2Fragment;
import cn.gartebex.yoga.ui.fragment.find.bean.RecordAtten;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttentionFragmentTest {

    private static AttentionInfo2Fragment followedPage(AttentionFragment page) {
        // Returns the first AttentionInfo2Fragment among the page's child fragments; get() throws
        // if the page has none.
        return (AttentionInfo2Fragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AttentionInfo2Fragment).findFirst().get();
    }

    @Test
    public void theFollowedPageListsWhomTheUserFollowsAndUnfollows() {
        Store store = TestSupport.server();
        // The seeded record says that the user who logs in next follows the other user.
        JsonObject follow = new JsonObject();
        follow.addProperty("login", "13800000002");
        follow.addProperty("userId", "13800000003");
        follow.addProperty("createdDate", "2024-05-01 10:00:00");
        store.add("follows", follow);
        TestSupport.login("13800000002");
        AttentionFragment page = new AttentionFragment();
        PageHost.show(page);
        AttentionInfo2Fragment followed = followedPage(page);
        TestSupport.waitUntil(() -> followed.madapter.getData().size() > 0);
        RecordAtten row = followed.madapter.getData().get(0);
        assertEquals("静心", row.getNickName());
        // The row's id names a post in the store whose author is the followed user.
        assertEquals("13800000003", store.byId("posts", row.getId()).get("login").getAsString());

        RecyclerView list = followed.getView().findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Rows exist only after the layout above; the tap opens a dialog that FindUi.dialog()
        // finds and confirms.
        list.getChildAt(0).findViewById(R.id.tv_attend).performClick();
        FindUi.clickText(FindUi.dialog(), "确定");
        TestSupport.waitUntil(() -> followed.madapter.getData().isEmpty());
        assertNull(store.first("follows", f -> "13800000002".equals(f.get("login").getAsString()) && "13800000003".equals(f.get("userId").getAsString())));
    }

    @Test
    public void publishingAsksAGuestToLogIn() {
        TestSupport.server();
        AttentionFragment page = new AttentionFragment();
        AppCompatActivity host = PageHost.show(page);
        page.getView().findViewById(R.id.ll_publish).performClick();
        FindUi.started(host, LoginActivity.class);
        TestSupport.login("13800000001");
        page.getView().findViewById(R.id.ll_publish).performClick();
        // The publish screen is started for a result, so the check reads the next
        // started-for-result intent rather than getNextStartedActivity.
        assertTrue(shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName().equals(Publish2Activity.class.getName()));
    }
}
