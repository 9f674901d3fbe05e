/*
 * Tests the comment thread screen, opened with an int "commentId" and a String "dataId" as the
 * post page's "more" link does. open waits for the comment text. The tests check the comment, its
 * author, its first reply and a count label built from the reply list. They also check that a
 * typed reply is stored with replyId 1 and appears in the list, and that an empty reply is
 * refused.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentReplyActivityTest {

    private CommentReplyActivity open() {
        // as DynamicDetailActivity opens it from a comment's "more" link
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReplyActivity.class)
                .putExtra("commentId", 1).putExtra("dataId", "1");
        // The wait on tv_content marks the point where the comment has loaded.
        CommentReplyActivity activity = FindUi.open(CommentReplyActivity.class, intent);
        TextView content = activity.findViewById(R.id.tv_content);
        TestSupport.waitUntil(() -> content.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheCommentAndItsReplies() {
        TestSupport.login("13800000001");
        CommentReplyActivity activity = open();
        assertEquals("老师讲得太好了！", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("林小瑜", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The first entry in the adapter's data is expected to be the fixture's reply.
        assertEquals("谢谢，坚持练习～", activity.adapter.getData().get(0).getContent());
        // The expected label is built from the adapter's size, so three replies would give
        // "评论(3)".
        assertEquals("评论(" + activity.adapter.getData().size() + ")", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void aReplyIsStoredUnderTheCommentAndShown() {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        CommentReplyActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_input)).setText("同感，每周三次");
        activity.findViewById(R.id.btn_publish).performClick();
        TestSupport.waitUntil(() -> activity.adapter.getData().stream().anyMatch(c -> c.getContent().equals("同感，每周三次")));
        // replyId 1 ties the stored reply to the comment this screen was opened with.
        assertEquals("1", store.find("comments", "content", "同感，每周三次").get("replyId").getAsString());
        assertEquals("回复成功", FindUi.toast());
    }

    @Test
    public void anEmptyReplyIsRefused() {
        TestSupport.login("13800000001");
        CommentReplyActivity activity = open();
        // Nothing is typed before the click, and the refusal toast is checked right away.
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals("回复内容不能为空", FindUi.toast());
    }
}
