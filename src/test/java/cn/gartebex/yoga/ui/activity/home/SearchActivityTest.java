/*
 * Opens the search results screen with a keyword and checks each of its four tabs against the stub
 * server's data. tab() clicks a title in the indicator strip, finds that tab's fragment, waits for
 * a non-empty list and lays it out. text() and opened() then read a row's view or click it and
 * return the intent Robolectric recorded. One test fires two searches back to back and expects
 * only the second keyword's courses, with the expected list computed from the Store. open() sets
 * the shared activity field, which every helper reads, so open() must run first in each test.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.find.InformationDetailActivity;
import cn.gartebex.yoga.ui.fragment.search.SearchCourseFragment;
import cn.gartebex.yoga.ui.fragment.search.SearchInformationFragment;
import cn.gartebex.yoga.ui.fragment.search.SearchPlanFragment;
import cn.gartebex.yoga.ui.fragment.search.SearchTeacherFragment;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search results screen as SearchHistoryActivity opens it, with its four result tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Set by open(); tab() and opened() read it and would throw on null if open() had not run.
     */
    private SearchActivity activity;

    private SearchActivity open(String keyword) {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("search_text", keyword);
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        return activity;
    }

    /** Taps the tab with the title and returns its page once the page shows a list. */
    private RecyclerView tab(String title, Class<? extends Fragment> page, int listId) {
        // The indicator's first child is the strip holding one title view per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Tabs are matched by their shown title, and every match gets a click.
            if (title.equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                strip.getChildAt(i).performClick();
            }
        }
        Fragment f = null;
        // The last fragment of the page type wins; if none is found f stays null and the next line
        // throws.
        for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(each)) {
                f = each;
            }
        }
        RecyclerView list = f.getView().findViewById(listId);
        // A list that stays empty never passes this wait, so tab() suits only keywords with
        // results.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        // RecyclerView creates row views only on measure and layout, and an exact 1080 by 4000
        // size leaves room for every row of these small result sets, so getChildAt(row) finds each
        // one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is a child index, which matches the adapter position only while the list is scrolled
        // to the top, as it is here.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private Intent opened(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        // Returns the intent started by the click, or null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void courseTabShowsTheMatchingCourses() {
        open("瑜伽");
        RecyclerView list = tab("课程", SearchCourseFragment.class, R.id.rcv_reco_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("晨间唤醒流瑜伽", text(list, 0, R.id.tv_title));
        // The second course row must open the course item screen with the int extra course_id 2.
        Intent course = opened(list, 1);
        assertEquals(CourseItemDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("course_id", -1));
    }

    @Test
    @Config(shadows = KeyboardUp.class)
    public void aNewKeywordTypedBeforeTheLastOneAnswersShowsOnlyItsOwnCourses() {
        Store store = TestSupport.server();
        open("冥想");
        RecyclerView list = tab("课程", SearchCourseFragment.class, R.id.rcv_reco_list);
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("普拉提");
        // The second search is fired before the first reply is handled, so a late reply for the
        // first keyword must not replace the second keyword's rows.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText("瑜伽"); // before the reply for 普拉提 is handled
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until no request is outstanding, so both replies have arrived.
        TestSupport.waitUntil(TestSupport::noCallPending);
        TestSupport.waitUntil(() -> true); // hands the replies to the screen

        List<String> expected = new ArrayList<>();
        // Expected holds every course whose title or summary contains the keyword, in store order,
        // so the assertion checks both the contents and the order of the rows.
        for (JsonObject c : store.where("courses",
                c -> Store.str(c, "title").contains("瑜伽") || Store.str(c, "summary").contains("瑜伽"))) {
            expected.add(Store.str(c, "title"));
        }
        // The adapter changed after the replies, so the list is laid out again before its children
        // are read.
        layOut(list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(text(list, i, R.id.tv_title));
        }
        assertEquals(expected, shown);
    }

    /** The soft keyboard is up while the user types in the search box (Robolectric has no input method). */
    @Implements(InputMethodManager.class)
    public static class KeyboardUp extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive(View view) {
            // Reports true for any view, not just the search box.
            return true;
        }
    }

    @Test
    public void teacherTabShowsTheMatchingTeachers() {
        open("瑜伽");
        RecyclerView list = tab("名师", SearchTeacherFragment.class, R.id.rcv_teacher_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("阿南", text(list, 0, R.id.tv_t_name));
        // The second teacher row must open the teacher page with the int extra tc_id 2.
        Intent teacher = opened(list, 1);
        assertEquals(TeacherCourseActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(2, teacher.getIntExtra("tc_id", -1));
    }

    @Test
    public void planTabShowsTheMatchingPlans() {
        open("计划");
        RecyclerView list = tab("计划", SearchPlanFragment.class, R.id.rcv_plan_list);
        // The keyword matches three plans, and the first opens the plan detail with the int extra
        // id 1.
        assertEquals(3, list.getAdapter().getItemCount());
        Intent plan = opened(list, 0);
        assertEquals(CourseDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(1, plan.getIntExtra("id", -1));
    }

    @Test
    public void informationTabShowsTheMatchingNews() {
        open("阿南");
        RecyclerView list = tab("资讯", SearchInformationFragment.class, R.id.rcv_more_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("专访阿南老师：十年瑜伽路", text(list, 0, R.id.tv_title));
        Intent news = opened(list, 0);
        assertEquals(InformationDetailActivity.class.getName(), news.getComponent().getClassName());
        // News ids travel as a String extra, unlike the int ids of the other tabs.
        assertEquals("4", news.getStringExtra("id"));
    }

    @Test
    public void aKeywordWithNoCourseShowsTheEmptyNote() {
        open("没有这个词");
        // The empty note appears after the reply, so it is waited for before the assertion.
        TestSupport.waitUntil(() -> shows(activity.getWindow().getDecorView(), "暂时没有吖"));
        assertTrue(shows(activity.getWindow().getDecorView(), "暂时没有吖"));
    }

    /**
     * Depth-first search through visible views only, so a hidden ancestor hides its whole subtree;
     * the prefix test lets the note carry further text after "暂时没有吖".
     */
    private static boolean shows(View v, String prefix) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), prefix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
