/*
 * Calls ForegroundReceiver.onReceive directly with an empty intent in two cases. With no app
 * screen set up, it must start MainActivity with FLAG_ACTIVITY_NEW_TASK. With ModifyPwdActivity
 * set up, it must start nothing.
 */
package cn.gartebex.yoga.ui.receiver;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.activity.ModifyPwdActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForegroundReceiverTest {

    @Test
    public void inTheBackgroundItBringsTheMainScreenForward() {
        Application app = RuntimeEnvironment.getApplication();
        new ForegroundReceiver().onReceive(app, new Intent());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flag is tested with a bit mask because the intent may carry other flags too. Android
        // needs NEW_TASK when starting an activity from a non-activity context.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withAScreenShowingItDoesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ModifyPwdActivity.class).setup();
        // The empty loop drains the started-activity queue, so assertNull can only fail on a start
        // made by the receiver.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the screen itself started
        }
        new ForegroundReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
