/*
 * Robolectric tests of the audio course player for course 4. The audio sources are registered with
 * ShadowMediaPlayer so playback can be simulated. Each test waits for the course to load, drives
 * the screen's controls, and checks MediaServiceManager's state, position and duration. Each test
 * calls exit on the manager at its end.
 */
package cn.gartebex.yoga.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.service.music.service.MediaServiceManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioCoursePlayActivityTest {

    @Test
    public void aFreeCoursePlaysForAUserWhoIsNoMember() {
        // ShadowMediaPlayer needs this registration to accept the source; the MediaInfo gives a
        // 480000 ms duration and a 10 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/video/v008.mp4"), new ShadowMediaPlayer.MediaInfo(480000, 10));
        TestSupport.login("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioCoursePlayActivity.class).putExtra("course_id", 4);
        AudioCoursePlayActivity activity = Robolectric.buildActivity(AudioCoursePlayActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title_str);
        // Playback is started only after both the title and the course detail data are present.
        TestSupport.waitUntil(() -> "睡前冥想引导 第1节".contentEquals(title.getText()) && activity.getCourseDetailData() != null);
        MediaServiceManager manager = MediaServiceManager.getInstance(activity);
        ((CheckBox) activity.findViewById(R.id.cb_play)).setChecked(true);
        TestSupport.waitUntil(() -> manager.getPlayState() == MediaServiceManager.STATE_PLAYING);
        manager.exit();
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void atAPhonesSizeTheCoursePageShowsEverySection() {
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioCoursePlayActivity.class).putExtra("course_id", 4);
        // visible() attaches the window, so the list is laid out and has child views.
        AudioCoursePlayActivity activity = Robolectric.buildActivity(AudioCoursePlayActivity.class, intent).setup().visible().get();
        RecyclerView sections = activity.findViewById(R.id.rcv_course_list);
        TestSupport.waitUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 2);
        // A new layout pass is requested and the main looper idled, so the RecyclerView binds its
        // rows before they are counted.
        sections.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("课程共2节", ((TextView) activity.findViewById(R.id.tv_section_count)).getText().toString());
        // Two laid-out children means both sections fit on screen, not just that the adapter holds
        // them.
        assertEquals(2, sections.getChildCount());
        MediaServiceManager.getInstance(activity).exit();
    }

    @Test
    public void playsPausesSeeksAndMovesToTheNextSection() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/video/v008.mp4"), new ShadowMediaPlayer.MediaInfo(480000, 10));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/video/v011.mp4"), new ShadowMediaPlayer.MediaInfo(660000, 10));
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioCoursePlayActivity.class);
        intent.putExtra("course_id", 4);
        AudioCoursePlayActivity activity = Robolectric.buildActivity(AudioCoursePlayActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title_str);
        TestSupport.waitUntil(() -> "睡前冥想引导 第1节".contentEquals(title.getText()) && activity.getCourseDetailData() != null);
        MediaServiceManager manager = MediaServiceManager.getInstance(activity);

        CheckBox play = activity.findViewById(R.id.cb_play);
        play.setChecked(true);
        TestSupport.waitUntil(() -> manager.getPlayState() == MediaServiceManager.STATE_PLAYING);
        TextView total = activity.findViewById(R.id.tv_all_audio_time);
        // 480000 ms is 8 minutes, shown as 08:00.
        TestSupport.waitUntil(() -> total.getText().toString().contains("08:00"));

        SeekBar seek = activity.findViewById(R.id.sb_audio_seek);
        seek.setProgress(50);
        // setProgress alone does not end a drag, so the stop-tracking callback is called by hand
        // to trigger the seek.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // Progress 50 is expected to reach at least 240000 ms, half of the 480000 ms duration.
        TestSupport.waitUntil(() -> manager.getCurrentPosition() >= 240000);

        play.setChecked(false);
        // Unchecking is expected to pause at once, with no wait.
        assertEquals(MediaServiceManager.STATE_PAUSED, manager.getPlayState());

        activity.findViewById(R.id.iv_next).performClick();
        // The title changes at once on the tap, while playback of the next section starts later.
        assertEquals("睡前冥想引导 第2节", title.getText().toString());
        // 660000 ms is the duration registered for the second section's source, which confirms
        // that section is the one now playing.
        TestSupport.waitUntil(() -> manager.getPlayState() == MediaServiceManager.STATE_PLAYING && manager.getDuration() == 660000);
        activity.findViewById(R.id.iv_next).performClick();
        // Course 4 has two sections, so a second next tap from the last section only shows this
        // toast.
        assertEquals("没有更多了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        manager.exit();
    }
}
