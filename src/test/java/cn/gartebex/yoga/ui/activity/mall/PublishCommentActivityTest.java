/*
 * Opens the comment screen for a received order (state 9) and publishes a comment. One test checks
 * the stored comment's goods and login and that the order moves to state 3. Another logs in only
 * after the screen opened, so the login must be read when publishing, not at start. The last
 * expects an empty comment to be refused with a toast. Each test uses its own sub-order id, so the
 * stored orders and comments stay apart.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PublishCommentActivityTest {

    /**
     * MallTests.order adds the state-9 copy to the store and returns its bean, so the order exists
     * before the screen reads it.
     */
    private PublishCommentActivity open(String subOrderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishCommentActivity.class)
                .putExtra("orderListData", MallTests.order(subOrderId, 9));
        PublishCommentActivity activity = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
        MallTests.waitForText(activity, "高弹瑜伽裤");
        return activity;
    }

    @Test
    public void publishesTheCommentOfAnItem() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // The text goes into the EditText directly, the same as typing, before publish reads it.
        PublishCommentActivity activity = open("GTEST9-1");
        ((EditText) activity.findViewById(R.id.et_content)).setText("面料很舒服，弹性好");
        activity.findViewById(R.id.btn_publish).performClick();
        // The screen finishes after a successful publish, which is the signal that the store has
        // the comment.
        TestSupport.waitUntil(activity::isFinishing);
        JsonObject c = store.find("goodsComments", "content", "面料很舒服，弹性好");
        // Goods 3 is the item of the seeded order the copy came from.
        assertEquals("3", Store.str(c, "goodsId"));
        assertEquals("13800000001", Store.str(c, "login"));
        // Publishing moves the order from state 9 to 3.
        assertEquals(3.0, Store.num(store.find("goodsOrders", "subOrderId", "GTEST9-1"), "state"), 0);
    }

    @Test
    public void publishesWhenTheLoginCameAfterTheScreenOpened() {
        Store store = TestSupport.server();
        // Opened before any login, so whatever the screen read at start holds no user.
        PublishCommentActivity activity = open("GTEST9-3");
        TestSupport.login("13800000001");
        ((EditText) activity.findViewById(R.id.et_content)).setText("登录后再来评价");
        activity.findViewById(R.id.btn_publish).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        // The stored comment still carries this login, since it was made after the screen opened.
        assertEquals("13800000001", Store.str(store.find("goodsComments", "content", "登录后再来评价"), "login"));
    }

    @Test
    public void refusesAnEmptyComment() {
        TestSupport.login("13800000001");
        PublishCommentActivity activity = open("GTEST9-2");
        // Nothing is typed, and the toast is read without a wait, so the refusal happens before
        // any request.
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals("请先填写内容", ShadowToast.getTextOfLatestToast());
    }
}
