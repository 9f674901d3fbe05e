package cn.gartebex.yoga.ui.activity.my;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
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
        assertTrue(Rows.texts(list, com.lzy.ninegrid.R.id.tv_content).get(0).contains("肩颈放松阴瑜伽"));
    }

    @Test
    public void deletesAMessage() {
        Store store = TestSupport.server();
        TestSupport.login("13900009301");
        JsonObject msg = new JsonObject();
        msg.addProperty("login", "13900009301");
        msg.addProperty("title", "系统通知");
        msg.addProperty("content", "您的账户已开通。");
        msg.addProperty("createdDate", "2024-05-01 10:00:00");
        String id = Store.str(store.add("messages", msg), "id");
        MyMessageActivity activity = Robolectric.setupActivity(MyMessageActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_share_list);
        TestSupport.waitUntil(() -> Rows.filled(list));
        Rows.texts(list, R.id.btn_delete);
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        TestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.byId("messages", id));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
