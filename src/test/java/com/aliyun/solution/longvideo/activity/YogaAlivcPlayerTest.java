/*
 * Starts YogaAlivcPlayer through startYogaPlayerActivity from a plain Activity, then sets up the
 * player screen from the intent that call started. The bean points at a local file registered with
 * ShadowMediaPlayer. The test waits for the pause label and checks the duration text.
 */
package com.aliyun.solution.longvideo.activity;

import android.app.Activity;
import android.content.Intent;

import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YogaAlivcPlayerTest {

    private Activity caller;

    @Before
    public void openACaller() {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pops the caller's next started intent, so it must run after startYogaPlayerActivity.
     * Building the activity from that intent carries the bean extra over.
     */
    private YogaAlivcPlayer started() {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(YogaAlivcPlayer.class, intent).setup().get();
    }

    @Test
    public void aSavedVideoPlaysFromItsFile() {
        String file = "/sdcard/Download/v001.mp4";
        // MediaInfo(480000, 10) gives a duration of 480000 ms, which is 8 minutes and shows as
        // 08:00, and a preparation delay of 10 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(480000, 10));
        LongVideoBean bean = new LongVideoBean();
        bean.setVideoId("v001");
        bean.setSaveUrl(file);
        YogaAlivcPlayer.startYogaPlayerActivity(caller, bean);
        YogaAlivcPlayer player = started();
        // The pause label appearing is what the test takes as playback having begun, before the
        // duration is read.
        TestSupport.waitUntil(() -> ShadowView.innerText(player.getWindow().getDecorView()).contains("暂停"));
        assertTrue(ShadowView.innerText(player.getWindow().getDecorView()).contains("08:00"));
    }
}
