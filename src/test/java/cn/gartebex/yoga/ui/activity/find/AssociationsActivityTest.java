/*
 * Tests the plate's post list screen, opened with a name, a logo URL and a plate id as
 * IntraCityFragment does. open waits for the list to fill, then measures and lays it out at 1080
 * by 8000 so its rows exist as child views, and row finds a row by its post text. The tests check
 * the title, that tapping a post opens AttMsgActivity with the post's id, and that the send button
 * opens Publish2Activity. They also check that like and follow from a row toggle records in the
 * stub Store, and that two quick like taps end in the state the server holds.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.Publish2Activity;
import stubserver.Store;

import static cn.gartebex.yoga.ui.activity.find.FindUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AssociationsActivityTest {

    /** Opens the plate as IntraCityFragment does: its name, logo and id. */
    private RecyclerView open(AssociationsActivity[] out) {
        // The activity is handed back through out[0], alongside the list that the method returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssociationsActivity.class)
                .putExtra("name", "瑜伽打卡").putExtra("logo", "http://127.0.0.1/img/col1.png").putExtra("plate", 1);
        AssociationsActivity activity = FindUi.open(AssociationsActivity.class, intent);
        out[0] = activity;
        RecyclerView list = activity.findViewById(R.id.rcv_associations_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // RecyclerView creates no child views until it is measured and laid out, and row searches
        // only children. measure(0, 0) passes unspecified specs, and the layout then fixes the
        // bounds.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /**
     * Only rows laid out as children are searched. A post lying beyond the 8000-pixel height ends
     * in the AssertionError below.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.expandable_text)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void showsThePlatesPostsAndOpensOne() {
        TestSupport.server();
        AssociationsActivity[] a = new AssociationsActivity[1];
        RecyclerView list = open(a);
        assertEquals("瑜伽打卡", ((TextView) a[0].findViewById(R.id.tv_title)).getText().toString());
        row(list, "打卡第30天，下犬式脚跟终于能落地了。").findViewById(R.id.expandable_text).performClick();
        // The post's id arrives as a String extra, and it is "3" for this row.
        Intent next = FindUi.started(a[0], AttMsgActivity.class);
        assertEquals("3", next.getStringExtra("id"));
        a[0].findViewById(R.id.ll_send_post).performClick();
        FindUi.started(a[0], Publish2Activity.class);
    }

    @Test
    public void likeAndFollowFromARowChangeTheStore() {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        RecyclerView list = open(new AssociationsActivity[1]);
        View row = row(list, "今天带学员练习了半小时的拜日式，大家进步都很明显！");
        // The like state is read first, since the fixture may already hold the like. The test then
        // waits for it to flip, whichever direction that is.
        boolean liked = store.first("likes", l -> "13800000003".equals(l.get("login").getAsString()) && "1".equals(l.get("postId").getAsString())) != null;
        tap(row.findViewById(R.id.iv_is_dianzan));
        TestSupport.waitUntil(() -> (store.first("likes", l -> "13800000003".equals(l.get("login").getAsString()) && "1".equals(l.get("postId").getAsString())) != null) != liked);
        boolean followed = store.first("follows", f -> "13800000003".equals(f.get("login").getAsString()) && "13800000002".equals(f.get("userId").getAsString())) != null;
        tap(row.findViewById(R.id.cb_att));
        // The expected toast depends on whether the user followed the author before the tap.
        TestSupport.waitUntil(() -> (followed ? "取消关注成功" : "关注成功").equals(FindUi.toast()));
        assertEquals(!followed, store.first("follows", f -> "13800000003".equals(f.get("login").getAsString()) && "13800000002".equals(f.get("userId").getAsString())) != null);
    }

    @Test
    public void twoQuickLikeTapsEndAsTheServerDoes() {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        RecyclerView list = open(new AssociationsActivity[1]);
        View row = row(list, "今天带学员练习了半小时的拜日式，大家进步都很明显！");
        CheckBox like = row.findViewById(R.id.iv_is_dianzan);
        TextView likeNum = row.findViewById(R.id.tv_like_num);
        // The count is read before tapping. After a like and an unlike it must be one below this
        // value, so a start of 5 must end at 4.
        int count = Integer.parseInt(likeNum.getText().toString());
        int toasts = ShadowToast.shownToastCount();
        tap(like);
        tap(like);
        // The test waits for two more toasts than were shown before, one for each tap, before
        // comparing the row with the store.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertNull(store.first("likes", l -> "13800000003".equals(l.get("login").getAsString()) && "1".equals(l.get("postId").getAsString())));
        assertFalse(like.isChecked());
        assertEquals(String.valueOf(count - 1), likeNum.getText().toString());
    }
}
