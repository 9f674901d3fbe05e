package cn.gartebex.yoga.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.find.InformationDetailActivity;
import cn.gartebex.yoga.ui.fragment.search.SearchCourseFragment;
import cn.gartebex.yoga.ui.fragment.search.SearchInformationFragment;
import cn.gartebex.yoga.ui.fragment.search.SearchPlanFragment;
import cn.gartebex.yoga.ui.fragment.search.SearchTeacherFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search results screen as SearchHistoryActivity opens it, with its four result tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (title.equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                strip.getChildAt(i).performClick();
            }
        }
        Fragment f = null;
        for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(each)) {
                f = each;
            }
        }
        View root = f.getView();
        RecyclerView list = root.findViewById(listId);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private Intent opened(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void courseTabShowsTheMatchingCourses() {
        open("瑜伽");
        RecyclerView list = tab("课程", SearchCourseFragment.class, R.id.rcv_reco_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("晨间唤醒流瑜伽", text(list, 0, R.id.tv_title));
        Intent course = opened(list, 1);
        assertEquals(CourseItemDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("course_id", -1));
    }

    @Test
    public void teacherTabShowsTheMatchingTeachers() {
        open("瑜伽");
        RecyclerView list = tab("名师", SearchTeacherFragment.class, R.id.rcv_teacher_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("阿南", text(list, 0, R.id.tv_t_name));
        Intent teacher = opened(list, 1);
        assertEquals(TeacherCourseActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(2, teacher.getIntExtra("tc_id", -1));
    }

    @Test
    public void planTabShowsTheMatchingPlans() {
        open("计划");
        RecyclerView list = tab("计划", SearchPlanFragment.class, R.id.rcv_plan_list);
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
        assertEquals("4", news.getStringExtra("id"));
    }

    @Test
    public void aKeywordWithNoCourseShowsTheEmptyNote() {
        open("没有这个词");
        TestSupport.waitUntil(() -> shows(activity.getWindow().getDecorView(), "暂时没有吖"));
        assertTrue(shows(activity.getWindow().getDecorView(), "暂时没有吖"));
    }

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
