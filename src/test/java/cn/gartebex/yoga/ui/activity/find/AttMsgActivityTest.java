/*
 * Tests the post detail screen, opened with a String "id" and a row "position". open waits for the
 * post text to load. The tests check the text and the author's nickname, and that a comment sent
 * through the reply dialog is stored under post 2. They also check that like and follow flip their
 * records in the stub Store, and that a guest is refused both actions with a login prompt.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static cn.gartebex.yoga.ui.activity.find.FindUi.tap;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AttMsgActivityTest {

    /** Opens the post as AssociationsActivity does: its id and its row. */
    private AttMsgActivity open(String id) {
        // The id is sent as a String and the position as 0, and the wait on tv_recoms covers
        // loading the post.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttMsgActivity.class).putExtra("id", id).putExtra("position", 0);
        AttMsgActivity activity = FindUi.open(AttMsgActivity.class, intent);
        TextView text = activity.findViewById(R.id.tv_recoms);
        TestSupport.waitUntil(() -> text.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsThePostAndItsAuthor() {
        TestSupport.server();
        AttMsgActivity activity = open("2");
        assertEquals("睡前十分钟阴瑜伽，睡得特别香。", ((TextView) activity.findViewById(R.id.tv_recoms)).getText().toString());
        assertEquals("静心", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void commentLikeAndFollowChangeTheStore() {
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        AttMsgActivity activity = open("2");
        // The comment goes through the dialog that ll_reply opens. The stored record's dataId then
        // ties it to post 2.
        activity.findViewById(R.id.ll_reply).performClick();
        FindUi.sendInDialog("请问每天练多久？");
        TestSupport.waitUntil(() -> store.find("comments", "content", "请问每天练多久？") != null);
        assertEquals("2", store.find("comments", "content", "请问每天练多久？").get("dataId").getAsString());

        // The like state is read before the tap and the test waits for it to flip, so the test
        // holds whatever the fixture starts with.
        boolean liked = liked(store);
        tap(activity.findViewById(R.id.iv_is_dianzan));
        TestSupport.waitUntil(() -> liked(store) != liked);

        boolean followed = followed(store);
        tap(activity.findViewById(R.id.btn_att));
        TestSupport.waitUntil(() -> followed(store) != followed);
        // Both the change in the store and the matching toast are awaited; which toast is expected
        // depends on the state before the tap.
        TestSupport.waitUntil(() -> (followed ? "取消关注成功" : "关注成功").equals(FindUi.toast()));
    }

    @Test
    public void aGuestMustLogInToLikeOrFollow() {
        TestSupport.server();
        AttMsgActivity activity = open("2");
        // No one is logged in, and the toast is checked right away with no wait, so the refusal
        // comes without any server round trip.
        tap(activity.findViewById(R.id.iv_is_dianzan));
        assertEquals("请先登录", FindUi.toast());
        // ShadowToast.reset clears the like refusal, so the next check sees only the toast from
        // the follow tap.
        ShadowToast.reset();
        tap(activity.findViewById(R.id.btn_att));
        assertEquals("请先登录", FindUi.toast());
    }

    private static boolean liked(Store store) {
        // True when any stored like joins this user to post 2.
        return store.all("likes").stream().anyMatch(l -> "13800000004".equals(l.get("login").getAsString()) && "2".equals(l.get("postId").getAsString()));
    }

    private static boolean followed(Store store) {
        return store.all("follows").stream().anyMatch(f -> "13800000004".equals(f.get("login").getAsString()) && "13800000003".equals(f.get("userId").getAsString()));
    }
}
