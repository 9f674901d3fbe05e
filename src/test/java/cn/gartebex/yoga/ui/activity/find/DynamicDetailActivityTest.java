/*
 * Tests the post detail screen with comments, opened with a String "id". It checks the post, its
 * author and its comments, and that a commenter's avatar opens PersonalActivity with their login.
 * It also checks that a sent comment is stored and shown next to the older ones, and that follow
 * and like flip their records in the stub Store. Finally it checks that a guest's send opens
 * LoginActivity while an empty send by a logged-in user is refused. shown lays the list out and
 * collects each row's text, and follows and likes query the store for the first fixture user.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    private DynamicDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("id", id);
        DynamicDetailActivity activity = FindUi.open(DynamicDetailActivity.class, intent);
        TextView content = activity.findViewById(R.id.tv_content);
        TestSupport.waitUntil(() -> content.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsThePostWithItsAuthorAndComments() {
        TestSupport.login("13800000001");
        DynamicDetailActivity activity = open("1");
        // Comments can arrive after the post text, so the test also waits for the adapter to hold
        // data.
        TestSupport.waitUntil(() -> activity.adapter.getData().size() > 0);
        assertEquals("今天带学员练习了半小时的拜日式，大家进步都很明显！", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("阿南老师", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The fixture's comment is expected as the last entry in the adapter data.
        assertEquals("老师讲得太好了！", activity.adapter.getData().get(activity.adapter.getData().size() - 1).getContent());
    }

    @Test
    public void aCommentersAvatarOpensTheirPage() {
        TestSupport.login("13800000001");
        DynamicDetailActivity activity = open("1");
        TestSupport.waitUntil(() -> shown(activity).contains("老师讲得太好了！"));
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The list was already laid out by shown during the wait above. Child 0 is the header
        // holding the post, so child 1 is the first comment row.
        rv.getChildAt(1).findViewById(R.id.iv_user).performClick();
        assertEquals("13800000001", FindUi.started(activity, PersonalActivity.class).getStringExtra("login"));
    }

    @Test
    public void aCommentIsStoredAndShown() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        DynamicDetailActivity activity = open("1");
        ((EditText) activity.findViewById(R.id.et_input)).setText("跟着练了一周，肩颈轻松多了");
        activity.findViewById(R.id.btn_publish).performClick();
        TestSupport.waitUntil(() -> shown(activity).contains("跟着练了一周，肩颈轻松多了"));
        // The earlier comment is still listed, so sending a comment adds to the list rather than
        // replacing it.
        assertTrue(shown(activity).contains("老师讲得太好了！"));
        assertEquals("13800000001", store.find("comments", "content", "跟着练了一周，肩颈轻松多了").get("login").getAsString());
        assertEquals("回复成功", FindUi.toast());
    }

    @Test
    public void followAndLikeChangeTheStore() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        DynamicDetailActivity activity = open("2");
        boolean followed = follows(store, "13800000003");
        boolean liked = likes(store, "2");
        // tv_care and iv_dz are reached as fields of the activity rather than through
        // findViewById.
        activity.tv_care.performClick();
        TestSupport.waitUntil(() -> follows(store, "13800000003") != followed);
        // The follow label must end opposite to the state before the tap: "已关注" after a follow,
        // "+关注" after an unfollow.
        TestSupport.waitUntil(() -> activity.tv_care.getText().toString().equals(followed ? "+关注" : "已关注"));
        activity.iv_dz.performClick();
        TestSupport.waitUntil(() -> likes(store, "2") != liked);
        assertNotEquals(followed, follows(store, "13800000003"));
    }

    @Test
    public void rulesBeforeSending() {
        TestSupport.server();
        DynamicDetailActivity guest = open("1");
        // A guest's send goes to LoginActivity. After logging in, a new screen rejects the empty
        // input with a toast.
        guest.findViewById(R.id.btn_publish).performClick();
        FindUi.started(guest, LoginActivity.class);
        TestSupport.login("13800000001");
        DynamicDetailActivity activity = open("1");
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals("内容不能为空", FindUi.toast());
    }

    /** The texts the laid-out list shows: the post's in its header, then each comment's. */
    static List<String> shown(DynamicDetailActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Exact specs of 1080 by 8000 give RecyclerView room to create the header and comment rows
        // as children. Rows beyond that height are not collected.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Every row, the header included, is read through its tv_content view.
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        return out;
    }

    static boolean follows(Store store, String other) {
        // The follower is always the first fixture user, and other is the id of the user being
        // followed.
        return store.all("follows").stream().anyMatch(f -> "13800000001".equals(f.get("login").getAsString()) && other.equals(f.get("userId").getAsString()));
    }

    static boolean likes(Store store, String postId) {
        // True when any like joins the first fixture user to the given post.
        return store.all("likes").stream().anyMatch(l -> "13800000001".equals(l.get("login").getAsString()) && postId.equals(l.get("postId").getAsString()));
    }
}
