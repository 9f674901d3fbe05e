/*
 * Drives the home tab inside a fully set up MainActivity. Each test builds the activity through
 * home(), finds the wanted page among the fragment's children, waits for the server-backed rows or
 * pictures, taps them and checks the Intent that was started. home() stores the activity in main
 * and next() reads started Intents from it, so next() only works after home() has run. Login comes
 * before or after home() depending on whether the test needs the logged-out branch first. Lists
 * are laid out at a fixed 1080 by 4000 pixels so that their first rows exist as child views.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.BannerEntity;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.find.VipActivity;
import cn.gartebex.yoga.ui.activity.home.SearchHistoryActivity;
import cn.gartebex.yoga.ui.activity.home.TOP10Activity;
import cn.gartebex.yoga.ui.activity.home.TeacherCourseActivity;
import cn.gartebex.yoga.ui.activity.home.TeacherListActivity;
import cn.gartebex.yoga.ui.activity.offline.CowOfflineActivity;
import cn.gartebex.yoga.ui.activity.utils.BrowserCanOpenWxProgramActivity;
import cn.gartebex.yoga.ui.activity.utils.ScanActivity;
import cn.gartebex.yoga.ui.fragment.home.choice.EveryDayFragment;
import cn.gartebex.yoga.ui.fragment.home.choice.NewComerFragment;
import cn.gartebex.yoga.ui.fragment.home.choice.RecommendFragment;
import cn.gartebex.yoga.ui.widget.TransView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab and its pages (精选 with its three picture pages, 计划, 主题课, 名师), inside MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Set by home() and read by next() and the peek checks. It stays null in the scan-after-close
     * test, which builds its own activity.
     */
    private MainActivity main;

    /**
     * Starts the test server, builds MainActivity through create, start and resume, and looks up
     * the home tab by its class-name tag. The cast yields null rather than failing if no fragment
     * carries that tag.
     */
    private HomeFragment home() {
        TestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    /**
     * Returns the first direct child fragment of parent that has the given type. Nested pages are
     * reached by calling it again on the page that holds them, as with NewComerFragment under
     * ChoiceFragment. A missing page fails with an AssertionError naming the type, instead of a
     * later NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the list's rows and lays them out; returns the list. */
    private static RecyclerView rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Measuring before the adapter holds rows would lay out nothing, so the wait first
        // requires a non-empty adapter.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Exact specs give the list a real 1080 by 4000 size. Rows that would fall below 4000
        // pixels are not created, so only the first rows can be read by index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // The row index counts children in layout order. Here that matches adapter positions,
        // because the list has just been laid out from the top and has not scrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private Intent next() {
        // getNextStartedActivity removes the Intent it returns from the shadow's queue and returns
        // null when the queue is empty. Each call therefore sees the next screen started, and a
        // wait that calls it throws away whatever it reads.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void searchEntryOpensTheSearchHistory() {
        HomeFragment home = home();
        home.getView().findViewById(R.id.ll_to_search).performClick();
        assertEquals(SearchHistoryActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void scanIconAsksForLoginThenForStaff() {
        HomeFragment home = home();
        // Before any login, the scan icon starts LoginActivity and asks the server nothing.
        home.getView().findViewById(R.id.iv_msg).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        TestSupport.login("13800000001");
        // Logged in with a number that is refused, the answer arrives later as a toast, so the
        // test waits for it instead of asserting straight after the click.
        home.getView().findViewById(R.id.iv_msg).performClick();
        TestSupport.waitUntil(() -> "非公司员工，不可使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void staffMayOpenTheScanner() {
        // Logging in before the activity is built means the home tab starts already logged in with
        // a staff number.
        TestSupport.login("13800000002");
        HomeFragment home = home();
        home.getView().findViewById(R.id.iv_msg).performClick();
        // The scanner opens only after the staff check answers. Each pass drains one Intent, so
        // any other Intent started meanwhile is consumed and skipped.
        TestSupport.waitUntil(() -> {
            Intent i = next();
            return i != null && ScanActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    @Test
    public void aScanAnswerAfterTheHomeScreenClosedOpensNothing() {
        TestSupport.login("13800000002");
        // The controller is kept so the activity can be taken through pause, stop and destroy
        // after the tap.
        ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) closing.get().getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // Letting the calls made during setup settle first means the later wait covers the request
        // sent by the tap.
        TestSupport.waitUntil(TestSupport::noCallPending);
        home.getView().findViewById(R.id.iv_msg).performClick();
        // The screen is destroyed while the scan check may still be in flight.
        closing.pause().stop().destroy();
        TestSupport.waitUntil(TestSupport::noCallPending);
        TestSupport.waitUntil(() -> true); // hands the reply to the screen
        // Reads the closed activity directly, since main is never set in this test. No screen may
        // start when the answer comes in after destroy.
        assertNull(shadowOf(closing.get()).getNextStartedActivity());
    }

    @Test
    public void choiceShowsBannersRecommendedCoursesAndAudioAndOpensTop10() {
        TestSupport.login("13800000001");
        ChoiceFragment choice = page(home(), ChoiceFragment.class);
        Banner<?, ?> banner = choice.getView().findViewById(R.id.banner);
        // Waiting for the adapter avoids calling getRealCount on null.
        TestSupport.waitUntil(() -> banner.getAdapter() != null);
        // The expected count comes from the store: banners whose position is home and whose
        // plateForm is anything but 1. Comparing with getRealCount rather than getItemCount keeps
        // the carousel's extra loop pages out of the count.
        long shown = TestSupport.server().all("banners").stream()
                .filter(b -> "home".equals(b.get("position").getAsString()) && b.get("plateForm").getAsInt() != 1).count();
        assertEquals(shown, banner.getAdapter().getRealCount());
        RecyclerView audio = rows(choice.getView(), R.id.rcv_reco_audio_list);
        assertEquals("睡前冥想引导", text(audio, 0, R.id.tv_title));
        RecyclerView courses = rows(choice.getView(), R.id.rcv_reco_list);
        assertEquals("晨间唤醒流瑜伽", text(courses, 0, R.id.tv_title));
        // Tapping the first recommended course must open its detail screen with course_id 1. The
        // -1 default makes a missing extra fail the check.
        courses.getChildAt(0).performClick();
        Intent course = next();
        assertEquals(CourseItemDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("course_id", -1));
        choice.getView().findViewById(R.id.iv_top10_rec).performClick();
        assertEquals(TOP10Activity.class.getName(), next().getComponent().getClassName());
    }

    /** Taps the banner of the type as the carousel would: binds its page and clicks it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void tapBanner(Banner<?, ?> banner, int type) {
        // Instead of waiting for the carousel to show the page, it creates a holder with view type
        // 0 and binds position i, so the click runs whatever listener the binding attaches. Only
        // the first banner of the type is tapped. If none matches, the AssertionError names the
        // type.
        BannerAdapter adapter = banner.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((BannerEntity) adapter.getRealData(i)).getType() == type) {
                RecyclerView.ViewHolder page = adapter.onCreateViewHolder(banner, 0);
                adapter.onBindViewHolder(page, i);
                page.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no banner of type " + type);
    }

    @Test
    public void bannersOpenTheOfflineCourseTheMiniProgramAndTheVipArea() {
        TestSupport.login("13800000001");
        ChoiceFragment choice = page(home(), ChoiceFragment.class);
        Banner<?, ?> banner = choice.getView().findViewById(R.id.banner);
        TestSupport.waitUntil(() -> banner.getAdapter() != null);
        // Each tap is followed by exactly one next() call, so each check reads only the Intent
        // that tap started.
        tapBanner(banner, 9);
        assertEquals(CowOfflineActivity.class.getName(), next().getComponent().getClassName());
        tapBanner(banner, 11);
        Intent program = next();
        assertEquals(BrowserCanOpenWxProgramActivity.class.getName(), program.getComponent().getClassName());
        // The url carries the logged-in number as its login parameter, and orgId is passed beside
        // it.
        assertEquals("http://app.example.com/pages/program.html?login=13800000001", program.getStringExtra("url"));
        assertEquals("gh_yoga", program.getStringExtra("orgId"));
        tapBanner(banner, 13);
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void newComerPageOpensItsPlanAfterLogin() {
        ChoiceFragment choice = page(home(), ChoiceFragment.class);
        NewComerFragment newComer = page(choice, NewComerFragment.class);
        View second = newComer.getView().findViewById(R.id.iv_recom_02);
        // the pictures come with the 精选 answer
        TestSupport.waitUntil(() -> {
            // The click is repeated inside the wait because it starts nothing until the pictures
            // have arrived. While logged out, the first click that takes effect must open
            // LoginActivity.
            second.performClick();
            Intent i = next();
            return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        });
        TestSupport.login("13800000001");
        // Once logged in, the same second picture opens the plan detail with id 1.
        second.performClick();
        Intent plan = next();
        assertEquals(CourseDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(1, plan.getIntExtra("id", -1));
    }

    @Test
    public void recommendPageOpensItsCourse() {
        TestSupport.login("13800000001");
        ChoiceFragment choice = page(home(), ChoiceFragment.class);
        ((TransView) choice.getView().findViewById(R.id.transview)).getItemView(1).performClick();
        // TransView item 1 switches to the recommend page. That fragment may have no view until
        // the switch completes, so the test waits before finding its picture.
        TestSupport.waitUntil(() -> page(choice, RecommendFragment.class).getView() != null);
        View third = page(choice, RecommendFragment.class).getView().findViewById(R.id.iv_recom_03);
        TestSupport.waitUntil(() -> {
            third.performClick();
            // peekNextStartedActivity leaves the Intent in the queue, so next() below still reads
            // it.
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent course = next();
        assertEquals(CourseItemDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(3, course.getIntExtra("course_id", -1));
    }

    @Test
    public void everyDayPageOpensItsCourse() {
        TestSupport.login("13800000001");
        ChoiceFragment choice = page(home(), ChoiceFragment.class);
        ((TransView) choice.getView().findViewById(R.id.transview)).getItemView(2).performClick();
        // Item 2 switches to the every-day page, and its first picture must open course 4.
        TestSupport.waitUntil(() -> page(choice, EveryDayFragment.class).getView() != null);
        View first = page(choice, EveryDayFragment.class).getView().findViewById(R.id.iv_recom_01);
        TestSupport.waitUntil(() -> {
            first.performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent course = next();
        assertEquals(CourseItemDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(4, course.getIntExtra("course_id", -1));
    }

    @Test
    public void planPageListsThePlansAndOpensOneAfterLogin() {
        PlanFragment plans = page(home(), PlanFragment.class);
        RecyclerView list = rows(plans.getView(), R.id.rcv_plan_list);
        assertEquals("21天体态改善计划", text(list, 0, R.id.tv_title));
        // While logged out, a plan row opens LoginActivity.
        list.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        TestSupport.login("13800000001");
        // Row 1 after login shows that the row's own id is passed, since the second plan has id 2.
        // The rows laid out before login are reused without a new layout.
        list.getChildAt(1).performClick();
        Intent plan = next();
        assertEquals(CourseDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(2, plan.getIntExtra("id", -1));
    }

    @Test
    public void topicPageListsTheTopicsAndOpensTheFirstCourse() {
        TestSupport.login("13800000001");
        TopicFragment topics = page(home(), TopicFragment.class);
        RecyclerView list = rows(topics.getView(), R.id.rcv_topics);
        // All three topics fit in the laid-out height, so row 2 exists as a child view.
        assertEquals(3, list.getAdapter().getItemCount());
        // the first two show their picture; the others their title on their colour
        assertEquals("好睡眠从今晚开始", text(list, 2, R.id.tv_topic_title));
        list.getChildAt(0).performClick();
        Intent course = next();
        assertEquals(CourseItemDetailActivity.class.getName(), course.getComponent().getClassName());
        // Tapping the first topic opens its first course, course 2.
        assertEquals(2, course.getIntExtra("course_id", -1));
    }

    @Test
    public void teacherPageListsTeachersAndTheirCourses() {
        TeacherFragment teachers = page(home(), TeacherFragment.class);
        // rows() is called for each list, so each one is waited for and laid out on its own.
        RecyclerView grid = rows(teachers.getView(), R.id.rcv_teacher_list);
        assertEquals("阿南", text(grid, 0, R.id.tv_t_name));
        RecyclerView courses = rows(teachers.getView(), R.id.rcv_tcher_cour_list);
        assertEquals("苏禾", text(courses, 0, R.id.tv_name));

        grid.getChildAt(0).performClick();
        Intent teacher = next();
        assertEquals(TeacherCourseActivity.class.getName(), teacher.getComponent().getClassName());
        // tc_id 1 is the first teacher in the grid. The tap on tv_more that follows must open the
        // full teacher list.
        assertEquals(1, teacher.getIntExtra("tc_id", -1));
        teachers.getView().findViewById(R.id.tv_more).performClick();
        assertEquals(TeacherListActivity.class.getName(), next().getComponent().getClassName());
    }
}
