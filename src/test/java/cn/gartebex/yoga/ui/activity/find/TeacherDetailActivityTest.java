/*
 * Tests the teacher detail screen: opened by id, it waits for the nickname before any check. It
 * covers the shown details and the dial intent, collecting the teacher by a tap on the collect box
 * with store and toast changing to match, and the login prompt a guest gets.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static cn.gartebex.yoga.ui.activity.find.FindUi.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherDetailActivityTest {

    /** Opens the teacher as the collection list does: the yogi's id as a string. */
    private TeacherDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailActivity.class).putExtra("id", id);
        TeacherDetailActivity activity = FindUi.open(TeacherDetailActivity.class, intent);
        TextView name = activity.findViewById(R.id.tv_nickname);
        TestSupport.waitUntil(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheTeacherAndCallsTheirNumber() {
        TestSupport.server();
        TeacherDetailActivity activity = open("1");
        assertEquals("阿南", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("哈他瑜伽、阴瑜伽", ((TextView) activity.findViewById(R.id.tv_courses)).getText().toString());
        // Teacher 1 has one picture in the stub data, so the picture list holds one item.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rcv_teac_pic_list)).getAdapter().getItemCount());
        activity.findViewById(R.id.btn_call).performClick();
        // The call button starts an intent whose data is a tel: URI of the teacher's number.
        assertEquals("tel:13800000002", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void collectingTheTeacherChangesTheStore() {
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        TeacherDetailActivity activity = open("2");
        // The prior state is read first so the test holds either way and picks the matching toast.
        boolean collected = collected(store);
        // A tap, since the collect box reacts to a lifted finger in its touch listener.
        tap(activity.findViewById(R.id.cb_att));
        TestSupport.waitUntil(() -> collected(store) != collected);
        TestSupport.waitUntil(() -> (collected ? "取消收藏成功" : "收藏成功").equals(FindUi.toast()));
    }

    @Test
    public void aGuestMustLogInToCollect() {
        TestSupport.server();
        TeacherDetailActivity activity = open("1");
        tap(activity.findViewById(R.id.cb_att));
        assertEquals("请先登录", FindUi.toast());
    }

    /**
     * True when a collect record ties this login to dataId "2" with type "4", the type a teacher
     * is collected under.
     */
    private static boolean collected(Store store) {
        return store.all("collects").stream().anyMatch(c -> "13800000004".equals(c.get("login").getAsString())
                && "4".equals(c.get("type").getAsString()) && "2".equals(c.get("dataId").getAsString()));
    }
}
