/*
 * Drives the event detail screen under Robolectric against the stub server's store. Each test
 * opens an event as the events list does and waits for the join count before reading anything. The
 * tests check the time line, the four tab pages' content, a VIP joining, a join paid from the
 * balance, and the login prompt a guest gets. Joins and balance changes are confirmed by reading
 * the store back, not only the button text.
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
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivityTest;
import cn.gartebex.yoga.ui.fragment.find.event.EventIntroFragment;
import cn.gartebex.yoga.ui.fragment.find.event.EventProjectFragment;
import cn.gartebex.yoga.ui.fragment.find.event.EventRewardFragment;
import cn.gartebex.yoga.ui.fragment.find.event.EventRoleFragment;
import stubserver.Store;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {

    /** Opens the event as EventsFragment does: its id and its row. */
    private EventDetailActivity open(int id) {
        // The row index passed as "position" is zero-based, so event 1 sits at row 0 and event 2
        // at row 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("id", id).putExtra("position", id - 1);
        EventDetailActivity activity = FindUi.open(EventDetailActivity.class, intent);
        TextView num = activity.findViewById(R.id.tv_join_num);
        // The join count is filled from the server's answer, so a non-empty count means the detail
        // has loaded before any test reads the screen.
        TestSupport.waitUntil(() -> num.getText().length() > 0);
        return activity;
    }

    /**
     * Scans the fragments the activity's manager holds and returns the first of the given class;
     * an AssertionError names the class when no such page is attached.
     */
    private <T extends Fragment> T page(EventDetailActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String html(Fragment page) {
        return FindUi.html(page.getView().findViewById(R.id.webview));
    }

    @Test
    public void showsTheEventAndItsFourTabs() {
        TestSupport.server();
        EventDetailActivity activity = open(1);
        String end = Store.moved("2030-12-31");
        // The expected text is built from Store.moved's result rather than fixed: for a result
        // shaped like 2030-12-31, characters 5–6 give 12 and those from 8 give 31, so the line
        // ends "-12.31 23:59".
        assertEquals("活动时间:  03.01 00:00-" + end.substring(5, 7) + "." + end.substring(8) + " 23:59", ((TextView) activity.findViewById(R.id.tv_event_time)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_join_num)).getText().toString().endsWith("人报名"));
        TestSupport.waitUntil(() -> html(page(activity, EventIntroFragment.class)).contains("完成计划内全部课程"));
        RecyclerView plans = page(activity, EventProjectFragment.class).getView().findViewById(R.id.rcv_plan_list);
        // The null check keeps the wait from failing before an adapter is set; event 1 has exactly
        // two plans in the stub data.
        TestSupport.waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        ViewPager tabs = activity.findViewById(R.id.viewpager);
        // The viewer is paged without smooth scrolling, and only then is the role page looked up,
        // as the reward page is after paging to index 3.
        tabs.setCurrentItem(2, false);
        TestSupport.waitUntil(() -> html(page(activity, EventRoleFragment.class)).contains("报名后每天完成一节课程打卡"));
        tabs.setCurrentItem(3, false);
        TestSupport.waitUntil(() -> html(page(activity, EventRewardFragment.class)).contains("电子奖牌"));
    }

    @Test
    public void aVipJoinsTheEventAndTheStoreKeepsIt() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        EventDetailActivity activity = open(2);
        TextView join = activity.findViewById(R.id.btn_join);
        assertEquals("立即参加", join.getText().toString());
        join.performClick();
        TestSupport.waitUntil(() -> "学习中".contentEquals(join.getText()));
        // A join by this user is kept with type "1" and the event's id 2 as dataId.
        assertNotNull(store.first("joins", j -> "13800000001".equals(j.get("login").getAsString())
                && "1".equals(j.get("type").getAsString()) && "2".equals(j.get("dataId").getAsString())));
    }

    @Test
    public void anEventPaidWithTheBalanceIsJoined() {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        EventDetailActivity activity = open(2);
        TextView join = activity.findViewById(R.id.btn_join);
        join.performClick();
        CourseDetailActivityTest.payWithBalance();
        TestSupport.waitUntil(() -> "学习中".contentEquals(join.getText()));
        // The expected 40.1 is 50 − 9.9, the user's balance less what the event cost; the 0.001
        // tolerance absorbs double rounding.
        assertEquals(50 - 9.9, Store.num(store.find("users", "login", "13800000003"), "balance"), 0.001);
    }

    @Test
    public void aGuestMustLogInToJoin() {
        TestSupport.server();
        EventDetailActivity activity = open(1);
        activity.findViewById(R.id.btn_join).performClick();
        assertEquals("请先登录", FindUi.toast());
    }
}
