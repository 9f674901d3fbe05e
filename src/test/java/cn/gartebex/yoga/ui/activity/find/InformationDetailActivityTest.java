/*
 * Exercises the news detail screen against the stub server's store. open waits for the title,
 * signals the page as finished and waits for the comments adapter, so every test starts with
 * comments loaded. Tests cover an item with its comments, posting and deleting a comment,
 * collecting by the star and through the share dialog, the copied share link, and the refusals for
 * empty text and for a guest.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class InformationDetailActivityTest {

    private InformationDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class).putExtra("id", id);
        InformationDetailActivity activity = FindUi.open(InformationDetailActivity.class, intent);
        TextView title = activity.findViewById(R.id.tv_news_title);
        // The title is set from the server's answer, so waiting on it ensures the article has
        // loaded before the page-finished signal is sent.
        TestSupport.waitUntil(() -> title.getText().length() > 0);
        // comments load once the article's page has finished
        FindUi.pageFinished(activity.findViewById(R.id.web_view));
        RecyclerView comments = activity.findViewById(R.id.rcv_style_list);
        TestSupport.waitUntil(() -> comments.getAdapter() != null);
        return activity;
    }

    @Test
    public void showsTheNewsItemAndItsComments() {
        TestSupport.server();
        InformationDetailActivity activity = open("1");
        assertEquals("瑜伽练习的五个常见误区", ((TextView) activity.findViewById(R.id.tv_news_title)).getText().toString());
        RecyclerView comments = activity.findViewById(R.id.rcv_style_list);
        // Measuring and laying out at 1080×4000 once data has arrived lets the list bind rows, so
        // getChildAt finds views for the loaded comments.
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 4000);
        // Article 1's stored comment is expected in the last row laid out.
        assertEquals("干货满满，收藏了。", ((TextView) comments.getChildAt(comments.getChildCount() - 1).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aCommentIsStoredAndItsAuthorCanDeleteIt() {
        Store store = TestSupport.server();
        TestSupport.login("13800000002");
        InformationDetailActivity activity = open("3");
        EditText input = activity.findViewById(R.id.et_send);
        input.setText("运营干货，受教了");
        // The keyboard's send action is what posts a comment on this screen.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.waitUntil(() -> store.find("comments", "content", "运营干货，受教了") != null);
        // A comment on a news item is stored with commentType "2".
        assertEquals("2", store.find("comments", "content", "运营干货，受教了").get("commentType").getAsString());

        RecyclerView comments = activity.findViewById(R.id.rcv_style_list);
        TestSupport.waitUntil(() -> comments.getAdapter().getItemCount() > 0);
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 4000);
        // The new comment is expected in the first row, above older ones.
        View row = comments.getChildAt(0);
        assertEquals("运营干货，受教了", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.findViewById(R.id.tv_delete).performClick();
        // Deleting asks first; the confirm button of the latest dialog carries it out.
        FindUi.dialog().findViewById(R.id.btn_sure).performClick();
        TestSupport.waitUntil(() -> store.find("comments", "content", "运营干货，受教了") == null);
        TestSupport.waitUntil(() -> "评论删除成功".equals(FindUi.toast()));
    }

    @Test
    public void collectingFlipsTheUsersCollection() {
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        InformationDetailActivity activity = open("2");
        // The prior state is read first, so the test holds whether the store starts with the item
        // collected or not, and the expected toast follows it.
        boolean collected = collected(store);
        View star = activity.findViewById(R.id.iv_is_dianzan);
        // A tap rather than performClick, because the star acts on a lifted finger.
        FindUi.tap(star);
        TestSupport.waitUntil(() -> collected(store) != collected);
        TestSupport.waitUntil(() -> (collected ? "取消收藏成功" : "收藏成功").equals(FindUi.toast()));
    }

    @Test
    public void theShareDialogCopiesTheLinkAndCollects() {
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        InformationDetailActivity activity = open("2");
        activity.findViewById(R.id.iv_oher).performClick();
        FindUi.dialog().findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries the article's id 2 as contentId.
        assertEquals("http://app.example/share/?userId=4&contentType=4&contentId=2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The share dialog is opened again for the second action.
        activity.findViewById(R.id.iv_oher).performClick();
        FindUi.dialog().findViewById(R.id.ll_store).performClick();
        TestSupport.waitUntil(() -> collected(store));
    }

    @Test
    public void aGuestMustLogInAndAnEmptyCommentIsRefused() {
        TestSupport.server();
        InformationDetailActivity activity = open("1");
        EditText input = activity.findViewById(R.id.et_send);
        // With nothing typed the empty-text toast comes before any login check; only with text
        // does the guest get the login prompt, and nothing is stored.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("先说点什么再发表吧~", FindUi.toast());
        input.setText("写点什么");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请先登录", FindUi.toast());
        assertNull(TestSupport.server().find("comments", "content", "写点什么"));
    }

    /**
     * True when any collect record ties this login to dataId "2" with type "2", the type a news
     * item is collected under here.
     */
    private static boolean collected(Store store) {
        return store.all("collects").stream().anyMatch(c -> "13800000004".equals(c.get("login").getAsString())
                && "2".equals(c.get("type").getAsString()) && "2".equals(c.get("dataId").getAsString()));
    }
}
