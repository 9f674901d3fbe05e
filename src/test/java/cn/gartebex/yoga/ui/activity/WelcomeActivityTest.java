/*
 * A Robolectric test of the welcome screen's three-second skip countdown, driven by advancing the
 * main looper. At zero the screen finishes, and the test skips started intents with no component
 * until it finds the one for the main screen.
 */
package cn.gartebex.yoga.ui.activity;

import android.content.Intent;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void countsDownToTheMainScreen() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Button skip = activity.findViewById(R.id.btn_time);
        assertEquals("跳过 3", skip.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("跳过 1", skip.getText().toString());
        // At one second left, the screen is still open.
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        Intent next;
        // Each started intent with no component is skipped until the first one that names a class.
        do {
            // the permission request the screen makes first
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
