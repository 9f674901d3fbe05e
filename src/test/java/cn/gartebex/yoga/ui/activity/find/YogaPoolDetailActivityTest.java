/*
 * Opens the studio detail screen with a string id and checks what the stub server's data puts on
 * it: the header texts, the teacher and facility lists, the HTML in the three tab pages, the dial
 * intent, and the collect toggle for a signed-in user versus a guest. Each test sets up the server
 * first and then calls open(), which returns only after the name is filled, so later checks see
 * loaded data. The collect test reads the Store before and after the tap to see the server-side
 * record flip.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.fragment.find.yoga_pool.detail.YogaPoolCourseFragment;
import cn.gartebex.yoga.ui.fragment.find.yoga_pool.detail.YogaPoolEmployFragment;
import cn.gartebex.yoga.ui.fragment.find.yoga_pool.detail.YogaPoolIntroFragment;
import stubserver.Store;

import static cn.gartebex.yoga.ui.activity.find.FindUi.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YogaPoolDetailActivityTest {

    /** Opens the studio as the collection list does: its id as a string. */
    private YogaPoolDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YogaPoolDetailActivity.class).putExtra("id", id);
        YogaPoolDetailActivity activity = FindUi.open(YogaPoolDetailActivity.class, intent);
        TextView name = activity.findViewById(R.id.tv_name);
        // An empty name means the detail reply has not been handled yet, and returning earlier
        // would let the tests read blank views.
        TestSupport.waitUntil(() -> name.getText().length() > 0);
        return activity;
    }

    /**
     * Returns the HTML of the first fragment of the given type that already has a view, or an
     * empty string when there is none, so a waitUntil on contains() keeps polling instead of
     * failing on null.
     */
    private static String html(YogaPoolDetailActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A pager page that has not been created yet has no view, so it is skipped.
            if (type.isInstance(f) && f.getView() != null) {
                return FindUi.html(f.getView().findViewById(R.id.webview));
            }
        }
        return "";
    }

    @Test
    public void showsTheStudioItsTeachersFacilitiesAndTabs() {
        TestSupport.server();
        YogaPoolDetailActivity activity = open("1");
        assertEquals("栖心瑜伽馆（西湖店）", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("杭州市西湖区文三路100号", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        RecyclerView teachers = activity.findViewById(R.id.rcv_yoga_teac);
        RecyclerView facilities = activity.findViewById(R.id.rcv_facilities);
        TestSupport.waitUntil(() -> teachers.getAdapter() != null && facilities.getAdapter() != null);
        // Studio 1 has one teacher and two facilities in the stub data, while studio 2 has one
        // facility in the last test.
        assertEquals(1, teachers.getAdapter().getItemCount());
        assertEquals(2, facilities.getAdapter().getItemCount());
        TestSupport.waitUntil(() -> html(activity, YogaPoolIntroFragment.class).contains("面积600平米"));
        TestSupport.waitUntil(() -> html(activity, YogaPoolCourseFragment.class).contains("流瑜伽"));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        TestSupport.waitUntil(() -> html(activity, YogaPoolEmployFragment.class).contains("招聘全职瑜伽老师"));
        activity.findViewById(R.id.btn_phone).performClick();
        // The phone button must start an intent whose data is a tel: URI carrying the studio's
        // number.
        assertEquals("tel:0571-88880001", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void collectingTheStudioChangesTheStore() {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        YogaPoolDetailActivity activity = open("2");
        // The state is recorded before the tap, so the test passes whichever way the stub data
        // starts.
        boolean collected = collected(store);
        tap(activity.findViewById(R.id.cb_att));
        // The tap must flip the server-side record, in either direction.
        TestSupport.waitUntil(() -> collected(store) != collected);
        TextView box = activity.findViewById(R.id.cb_att);
        // The label follows the new state: if the studio was collected it must now read "+ 收藏",
        // and otherwise "已收藏".
        TestSupport.waitUntil(() -> box.getText().toString().equals(collected ? "+ 收藏" : "已收藏"));
    }

    @Test
    public void aGuestMustLogInToCollect() {
        TestSupport.server();
        YogaPoolDetailActivity activity = open("1");
        // No login happened, so the tap must only raise the log-in-first toast.
        tap(activity.findViewById(R.id.cb_att));
        assertEquals("请先登录", FindUi.toast());
    }

    @Test
    public void showsTheFacilitiesOfTheOpenedStudio() {
        TestSupport.server();
        // Opening studio 2 gives one facility where studio 1 gives two, which shows that the list
        // follows the opened id.
        YogaPoolDetailActivity activity = open("2");
        RecyclerView facilities = activity.findViewById(R.id.rcv_facilities);
        TestSupport.waitUntil(() -> facilities.getAdapter() != null);
        assertEquals(1, facilities.getAdapter().getItemCount());
    }

    /**
     * True when the collects table has a row for this test's login with type "3" and data id "2",
     * the studio the collect test opens.
     */
    private static boolean collected(Store store) {
        return store.all("collects").stream().anyMatch(c -> "13800000003".equals(c.get("login").getAsString())
                && "3".equals(c.get("type").getAsString()) && "2".equals(c.get("dataId").getAsString()));
    }
}
