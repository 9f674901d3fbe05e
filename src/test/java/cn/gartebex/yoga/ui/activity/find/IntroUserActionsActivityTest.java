/*
 * Tests the screen listing one user's posts: open starts it by login, waits for rows and lays the
 * list out so row views exist. One test checks the nickname and a known post across the rows; the
 * other adds a post to the store, deletes it from its row through the confirm dialog, and waits
 * until the store no longer holds it.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntroUserActionsActivityTest {

    /** Opens a user's posts as the city list does: the user's login under "userId". */
    private RecyclerView open(String login) {
        // The extra named userId carries a login, not a numeric id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroUserActionsActivity.class).putExtra("userId", login);
        IntroUserActionsActivity activity = FindUi.open(IntroUserActionsActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.rcv_intr_user_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // A tall 8000-pixel layout lets more of the user's posts become rows to check.
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    @Test
    public void showsTheUsersPosts() {
        TestSupport.login("13800000001");
        RecyclerView list = open("13800000003");
        // Every laid-out row must show this user's nickname, and at least one must show the given
        // post; shown gathers that across rows.
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("静心", ((TextView) list.getChildAt(i).findViewById(R.id.tv_nickname)).getText().toString());
            shown |= "睡前十分钟阴瑜伽，睡得特别香。".equals(((TextView) list.getChildAt(i).findViewById(R.id.expandable_text)).getText().toString());
        }
        assertTrue(shown);
    }

    @Test
    public void theAuthorDeletesTheirPost() {
        Store store = TestSupport.server();
        JsonObject post = new JsonObject();
        post.addProperty("login", "13800000002");
        post.addProperty("contentTxt", "这条动态稍后删除");
        post.addProperty("contentImg", "");
        post.addProperty("plate", 0);
        // The far-future createdDate is what the test counts on to find this post at row 0.
        post.addProperty("createdDate", "2099-01-01 00:00:00");
        // Store.add hands back the stored record, whose generated id is kept to check the
        // deletion.
        String id = store.add("posts", post).get("id").getAsString();
        TestSupport.login("13800000002");
        RecyclerView list = open("13800000002");
        assertEquals("这条动态稍后删除", ((TextView) list.getChildAt(0).findViewById(R.id.expandable_text)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        FindUi.dialog().findViewById(R.id.btn_sure).performClick();
        TestSupport.waitUntil(() -> store.byId("posts", id) == null);
        assertNull(store.byId("posts", id));
    }
}
