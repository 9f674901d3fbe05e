package cn.gartebex.yoga.ui.fragment.course;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.alivcplayerexpand.event.PlayerStatusEvent;
import com.aliyun.solution.longvideo.activity.YogaAlivcPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.greendao.VideoProgress;
import cn.gartebex.yoga.greendao.VideoProgressDao;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivityTest;
import cn.gartebex.yoga.util.UIUtils;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseItemListFragmentTest {

    @Test
    public void listsTheSectionsOpensThePlayerAndRecordsProgress() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        CourseItemDetailActivity activity = CourseItemDetailActivityTest.open(1);
        CourseItemListFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseItemListFragment) {
                page = (CourseItemListFragment) f;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.rcv_course_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("晨间唤醒流瑜伽 第1节", ((TextView) list.getChildAt(0).findViewById(R.id.tv_video_title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YogaAlivcPlayer.class.getName(), next.getComponent().getClassName());

        int logs = store.all("trainLogs").size();
        // the player reports a pause at 2 minutes
        EventBus.getDefault().post(new PlayerStatusEvent(4, 120000));
        List<VideoProgress> saved = UIUtils.getDaoSession().getVideoProgressDao().queryBuilder()
                .where(VideoProgressDao.Properties.CourseId.eq(1), VideoProgressDao.Properties.Vid.eq(1)).list();
        assertEquals(120000, (int) saved.get(0).getProgress());
        assertTrue(saved.get(0).getComplete());
        TestSupport.waitUntil(() -> store.all("trainLogs").stream().skip(logs).anyMatch(l -> l.has("type") && "end".equals(l.get("type").getAsString())
                && "13800000001".equals(l.get("login").getAsString()) && l.get("sectionId").getAsInt() == 1));
    }
}
