/*
 * A Robolectric test that opens the recordings screen against the stub server and waits until the
 * replay of the morning-practice room is listed.
 */
package cn.gartebex.yoga.live;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RecordingActivityTest {

    @Test
    public void listsTheRecordings() {
        TestSupport.server();
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // The list loads asynchronously, so the test waits instead of asserting once.
        TestSupport.waitUntil(() -> LiveTests.texts(activity.getWindow().getDecorView()).contains("阿南老师的晨练直播（回放）|"));
    }
}
