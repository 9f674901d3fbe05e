/*
 * Checks the message list: the newest message is on top, and each row's delete button removes its
 * message from the list and the store. The delete test adds two messages with different dates,
 * then deletes them one at a time. Before each delete it finds the row by its text and notes the
 * adapter count.
 */
package cn.gartebex.yoga.ui.activity.my;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @Test
    public void listsTheUsersMessagesNewestFirst() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MyMessageActivity activity = Robolectric.setupActivity(MyMessageActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_share_list);
        TestSupport.waitUntil(() -> Rows.filled(list));
        // The row's text view id comes from the ninegrid library's R, not the app's.
        assertTrue(Rows.texts(list, com.lzy.ninegrid.R.id.tv_content).get(0).contains("肩颈放松阴瑜伽"));
    }

    @Test
    public void deletesTheTopMessageThenTheNext() {
        Store store = TestSupport.server();
        TestSupport.login("13900009301");
        // Dated a day after the second, so it is the newer and should sit on top.
        String first = message(store, "您的账户已开通。", "2024-05-02 10:00:00");
        String second = message(store, "您的会员已生效。", "2024-05-01 10:00:00");
        MyMessageActivity activity = Robolectric.setupActivity(MyMessageActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_share_list);
        TestSupport.waitUntil(() -> Rows.filled(list));
        // Each pair is the stored id and the text used to find the row; the top message goes
        // first, then the next.
        for (String[] m : new String[][]{{first, "您的账户已开通。"}, {second, "您的会员已生效。"}}) {
            // Taken before the click so the wait can expect one row fewer.
            int rows = list.getAdapter().getItemCount();
            // If the text is missing, indexOf gives -1 and getChildAt returns null, so the click
            // line fails.
            int row = Rows.texts(list, com.lzy.ninegrid.R.id.tv_content).indexOf(m[1]);
            list.getChildAt(row).findViewById(R.id.btn_delete).performClick();
            TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == rows - 1);
            // The message must also be gone from the store, looked up by the id the add gave.
            assertNull(store.byId("messages", m[0]));
        }
    }

    /**
     * Adds a message for 13900009301 and returns the id the store assigned.
     */
    private static String message(Store store, String content, String date) {
        JsonObject msg = new JsonObject();
        msg.addProperty("login", "13900009301");
        msg.addProperty("title", "系统通知");
        msg.addProperty("content", content);
        msg.addProperty("createdDate", date);
        return Store.str(store.add("messages", msg), "id");
    }
}
