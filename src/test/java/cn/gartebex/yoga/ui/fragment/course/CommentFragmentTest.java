/*
 * Exercises the comment page of course 5 against the Store returned by TestSupport.server(). The
 * first test posts a comment with a nanoTime suffix and checks the stored record, replies to it
 * through the reply dialog, then deletes it through the confirm dialog, checking the store after
 * each step. The second test checks that a blank comment is refused with a toast. page, row and
 * find are lookups used by both: the comment fragment, the list row showing a text, and the first
 * EditText in a view tree.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivityTest;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {

    @Test
    public void postReplyAndDeleteChangeTheStore() {
        Store store = TestSupport.server();
        TestSupport.login("13800000002");
        CourseItemDetailActivity activity = CourseItemDetailActivityTest.open(5);
        CommentFragment page = page(activity);
        TextView title = activity.findViewById(R.id.tv_first_title);
        // Both the fragment's view and a filled course title are awaited before anything is typed.
        TestSupport.waitUntil(() -> page.getView() != null && title.getText().length() > 0);
        EditText input = page.getView().findViewById(R.id.et_send);
        // The nanoTime suffix makes the text unique per run, so lookups by content find this
        // comment and not one left by another run or test.
        String text = "第一次练拜日式 " + System.nanoTime();
        input.setText(text);
        // onEditorAction with IME_ACTION_SEND goes down the same path as the keyboard's send key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject posted = store.first("comments", c -> text.equals(c.get("content").getAsString()));
        // commentType 1 and dataId 5 tie the stored record to this course's comments.
        assertEquals("1", posted.get("commentType").getAsString());
        assertEquals("5", posted.get("dataId").getAsString());

        RecyclerView list = page.getView().findViewById(R.id.rcv_comment_list);
        View row = row(list, text);
        row.findViewById(R.id.tv_reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        EditText replyInput = find((ViewGroup) reply.getWindow().getDecorView());
        replyInput.setText("回复一下");
        // Resetting toasts drops the earlier 发布成功, so the wait below passes only on the reply's
        // own toast instead of at once.
        ShadowToast.reset();
        replyInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The reply's answer reloads the list; the row is deleted once it is back.
        TestSupport.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        String parent = posted.get("id").getAsString();
        // The reply is matched by a replyId equal to the stored id of the posted comment.
        assertNotNull(store.first("comments", c -> c.has("replyId") && parent.equals(c.get("replyId").getAsString())));

        // The row is fetched again, because after the reload the earlier row view may now show
        // another comment.
        row(list, text).findViewById(R.id.tv_delete).performClick();
        // btn_sure is looked up in the confirm dialog that the delete tap opened, the latest
        // dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        TestSupport.waitUntil(() -> "评论删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // A null result shows the record is gone from the store, not just from the list.
        assertNull(store.first("comments", c -> text.equals(c.get("content").getAsString())));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        TestSupport.login("13800000002");
        CourseItemDetailActivity activity = CourseItemDetailActivityTest.open(5);
        CommentFragment page = page(activity);
        TestSupport.waitUntil(() -> page.getView() != null);
        EditText input = page.getView().findViewById(R.id.et_send);
        // Two spaces must count as empty, so the check has to ignore whitespace; the toast is read
        // at once, with no wait.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("先说点什么再发表吧~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first CommentFragment in the activity's manager, and throws AssertionError
     * rather than returning null when there is none.
     */
    static CommentFragment page(CourseItemDetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentFragment) {
                return (CommentFragment) f;
            }
        }
        throw new AssertionError("no comment page");
    }

    /** The list row whose content is the text, once the list shows it. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        TestSupport.waitUntil(() -> {
            // Each poll measures and lays the list out again, so rows bound from newly loaded data
            // become children; measure(0, 0) passes unspecified specs of size zero.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 8000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
                // contentEquals compares the CharSequence as it is, so styled or non-String text
                // still matches.
                if (content != null && text.contentEquals(content.getText())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    /**
     * Searches depth-first and returns the first EditText found, or null when the tree holds none.
     */
    static EditText find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof EditText) {
                return (EditText) v;
            }
            if (v instanceof ViewGroup) {
                EditText e = find((ViewGroup) v);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
