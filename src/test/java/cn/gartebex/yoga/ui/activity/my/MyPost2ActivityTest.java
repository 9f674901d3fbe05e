/*
 * Checks the user's own posts screen. It lists a seeded post, and on a new post it shows the
 * stored date, records a like with a count of 1, and deletes the post after the confirm dialog.
 * The added post is the user's only one, so it is row 0 throughout.
 */
package cn.gartebex.yoga.ui.activity.my;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyPost2ActivityTest {

    @Test
    public void listsTheUsersOwnPosts() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MyPost2Activity activity = Robolectric.setupActivity(MyPost2Activity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        TestSupport.waitUntil(() -> Rows.filled(list));
        assertTrue(Rows.texts(list, R.id.tv_content).contains("打卡第30天，下犬式脚跟终于能落地了。"));
    }

    @Test
    public void likesAndDeletesAnOwnPost() {
        Store store = TestSupport.server();
        // A text-only post, with an empty image field, for a user who has no other posts.
        JsonObject post = new JsonObject();
        post.addProperty("login", "13900009501");
        post.addProperty("contentTxt", "第一次上传练习照片");
        post.addProperty("contentImg", "");
        post.addProperty("createdDate", "2024-05-02 08:00:00");
        // The id the store assigned is kept to check the like and the delete.
        String id = Store.str(store.add("posts", post), "id");
        TestSupport.login("13900009501");
        MyPost2Activity activity = Robolectric.setupActivity(MyPost2Activity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        TestSupport.waitUntil(() -> Rows.filled(list));
        // The date is shown just as stored.
        assertEquals("2024-05-02 08:00:00", Rows.texts(list, R.id.tv_date).get(0));
        list.getChildAt(0).findViewById(R.id.iv_dz).performClick();
        // The count must become 1 once the like is stored.
        TestSupport.waitUntil(() -> Rows.texts(list, R.id.tv_praise_num).contains("1"));
        // The like row links this user's login to the post's id.
        assertNotNull(store.first("likes", l -> "13900009501".equals(Store.str(l, "login")) && id.equals(Store.str(l, "postId"))));

        list.getChildAt(0).findViewById(R.id.tv_del).performClick();
        // Asserts that a "确定" button was found and tapped in the confirm dialog.
        assertTrue(Rows.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Polls until the post is gone from the store.
        TestSupport.waitUntil(() -> store.byId("posts", id) == null);
    }
}
