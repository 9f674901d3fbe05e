/*
 * Drives a course's section list through the player screen against the stub server. It opens the
 * course detail screen, finds the list fragment's rows and taps one to start the player, then
 * advances the main looper's clock so playback runs. Progress lands in the local greenDAO table,
 * which progress() reads back. Each start or end of a section is sent to the store as a training
 * log, which logs() reads back as a sorted comma list. sections() must run before play(), since
 * play() taps a row of the list that sections() returns.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.solution.longvideo.activity.YogaAlivcPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.adapter.CourseVideoListAdapter;
import cn.gartebex.yoga.greendao.VideoProgress;
import cn.gartebex.yoga.greendao.VideoProgressDao;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivityTest;
import cn.gartebex.yoga.util.UIUtils;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseItemListFragmentTest {

    @Test
    public void aSectionPlaysPausesAndEndsAndItsProgressAndTrainingLogsFollow() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        CourseItemDetailActivity course = CourseItemDetailActivityTest.open(1);
        RecyclerView list = sections(course);
        // the section answer parses: the row's cover is the section's picture
        CourseVideoListAdapter adapter = (CourseVideoListAdapter) list.getAdapter();
        // Measuring and laying the list out at 1080 by 4000 binds its rows, as play() also does
        // before it taps one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TestSupport.waitUntil(() -> "http://127.0.0.1/img/section1.png".equals(adapter.getPicUrl(0)));

        ActivityController<YogaAlivcPlayer> player = play(course, list, 0);
        assertTrue(shows(player.get(), "00:00/08:00"));
        // Two minutes of looper time pass, so the saved progress, kept in milliseconds, reads
        // 120000, which is 120 after the division below.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        player.pause();
        assertEquals(120, progress(1, 1).getProgress() / 1000);
        // The log types are sorted before joining, so this holds for one start and one end sent in
        // either order.
        TestSupport.waitUntil(() -> "end,start".equals(logs(store, 1, 1)));

        player.resume();
        // Six more minutes bring playback to 2 + 6 = 8 minutes, the section's full 08:00, so
        // progress stops at 480000 ms and the section is marked complete.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(480000, (int) progress(1, 1).getProgress());
        assertTrue(progress(1, 1).getComplete());
        // the course is free: the next section plays, and the last one closes the player
        TestSupport.waitUntil(() -> shows(player.get(), "/11:00") && shows(player.get(), "暂停"));
        // Eleven minutes cover the whole next section, after which the player activity is
        // finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue(player.get().isFinishing());
        // By now the section's sorted log holds three starts and three ends.
        TestSupport.waitUntil(() -> "end,end,end,start,start,start".equals(logs(store, 1, 1)));
    }

    @Test
    public void aSectionOpenedAgainStartsWhereItWasLeft() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        CourseItemDetailActivity course = CourseItemDetailActivityTest.open(1);
        RecyclerView list = sections(course);
        ActivityController<YogaAlivcPlayer> first = play(course, list, 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(3));
        // Pausing, stopping and destroying the first player leaves three minutes of progress
        // saved, which the reopened player shows as its start position.
        first.pause().stop().destroy();
        TestSupport.waitUntil(() -> "end,start".equals(logs(store, 1, 2)));

        YogaAlivcPlayer again = play(course, list, 1).get();
        assertTrue(shows(again, "03:00/11:00"));
    }

    private static RecyclerView sections(CourseItemDetailActivity course) {
        RecyclerView list = null;
        // The last CourseItemListFragment found wins; if there is none, list stays null and the
        // wait below throws.
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseItemListFragment) {
                list = f.getView().findViewById(R.id.rcv_course_list);
            }
        }
        // Copied into an effectively final local so the lambda can use it; the wait ends once the
        // adapter holds the two sections.
        RecyclerView rows = list;
        TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        return rows;
    }

    /** Lays the rows out, taps one and opens the player screen that it starts, once the player has started. */
    private static ActivityController<YogaAlivcPlayer> play(CourseItemDetailActivity course, RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // A row only exists after layout; clicking it makes the detail screen start the player,
        // whose intent is taken on the next line.
        list.getChildAt(row).performClick();
        Intent next = shadowOf(course).getNextStartedActivity();
        // setup() takes the activity through create, start and resume; the wait then holds until
        // the text 暂停 shows, which these tests treat as playback having begun.
        ActivityController<YogaAlivcPlayer> player = Robolectric.buildActivity(YogaAlivcPlayer.class, next).setup();
        TestSupport.waitUntil(() -> shows(player.get(), "暂停"));
        return player;
    }

    private static boolean shows(Activity activity, String text) {
        return ShadowView.innerText(activity.getWindow().getDecorView()).contains(text);
    }

    /**
     * Looks up the saved progress of a course and section by CourseId and Vid; get(0) throws when
     * nothing has been saved yet.
     */
    private static VideoProgress progress(int courseId, int sectionId) {
        List<VideoProgress> saved = UIUtils.getDaoSession().getVideoProgressDao().queryBuilder()
                .where(VideoProgressDao.Properties.CourseId.eq(courseId), VideoProgressDao.Properties.Vid.eq(sectionId)).list();
        return saved.get(0);
    }

    /** The types of the user's training logs of the section, sorted (each is sent on its own). */
    private static String logs(Store store, int courseId, int sectionId) {
        // Keeps only records that have a type and belong to the logged-in test user, course and
        // section, then sorts their types so the result does not depend on the order they were
        // sent.
        return store.all("trainLogs").stream().filter(l -> l.has("type") && "13800000001".equals(l.get("login").getAsString())
                        && l.get("courseId").getAsInt() == courseId && l.get("sectionId").getAsInt() == sectionId)
                .map(l -> l.get("type").getAsString()).sorted().collect(Collectors.joining(","));
    }
}
