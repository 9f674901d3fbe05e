/*
 * Checks the fans list: that a seeded fan appears, and that following a fan back flips the row's
 * button and stores the reverse follow. In a follow row, "login" is the follower and "userId" the
 * one followed, as the seed row and the final check use them.
 */
package cn.gartebex.yoga.ui.activity.my;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyFans2ActivityTest {

    @Test
    public void listsTheUsersFans() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MyFans2Activity activity = Robolectric.setupActivity(MyFans2Activity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        TestSupport.waitUntil(() -> Rows.filled(list));
        assertTrue(Rows.texts(list, R.id.tv_user_name).contains("静心"));
    }

    @Test
    public void followsAFanBack() {
        Store store = TestSupport.server();
        // Makes 13800000004 a follower of 13900009401, who then has exactly this one fan.
        JsonObject follow = new JsonObject();
        follow.addProperty("login", "13800000004");
        follow.addProperty("userId", "13900009401");
        follow.addProperty("createdDate", "2024-05-01 10:00:00");
        store.add("follows", follow);
        // Logs in as the followed user so the fan list shows 13800000004.
        TestSupport.login("13900009401");
        MyFans2Activity activity = Robolectric.setupActivity(MyFans2Activity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        TestSupport.waitUntil(() -> Rows.filled(list));
        // One row, and its button offers to follow, since the user does not follow this fan yet.
        assertEquals(Collections.singletonList("+ 关注"), Rows.texts(list, R.id.btn_att));
        // The only row is child 0.
        list.getChildAt(0).findViewById(R.id.btn_att).performClick();
        TestSupport.waitUntil(() -> Rows.texts(list, R.id.btn_att).contains("已关注"));
        // The follow back is a new row with the two logins swapped: 9401 now follows 04.
        assertNotNull(store.first("follows", f -> "13900009401".equals(Store.str(f, "login")) && "13800000004".equals(Store.str(f, "userId"))));
    }
}
