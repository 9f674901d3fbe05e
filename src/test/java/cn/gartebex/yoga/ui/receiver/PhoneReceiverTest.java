/*
 * Sets up MainActivity and takes the service intent it started. It runs MyService from that
 * intent, then drives phone-state broadcasts and the shadow TelephonyManager into the ringing
 * state. The app must then have sent a broadcast with its CALL_STATE_RINGING action.
 */
package cn.gartebex.yoga.ui.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.service.MyService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity starts MyService, whose PhoneReceiver passes call states on to the players. */
@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {

    @Test
    public void anIncomingCallIsPassedOnAsCallStateRinging() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Requires MyService to be the first service started. Its intent is reused, so the service
        // gets whatever MainActivity put in it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // create followed by startCommand, with flags 0 and start id 1, runs the service's start
        // path as a startService call would.
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);

        // the first phone-state broadcast starts listening (and hears the idle line); a call rings with the next
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Idling the main looper after each broadcast lets the receiver handle it before the next
        // step, keeping the listen-then-ring order.
        shadowOf(getMainLooper()).idle();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(getMainLooper()).idle();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow reports the new call state with the incoming number to registered listeners;
        // the idle that follows runs anything they posted.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        shadowOf(getMainLooper()).idle();

        boolean ringing = false;
        // The recorded broadcasts include the test's own phone-state intents, so the loop looks
        // for the ringing action anywhere in the list.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            ringing |= "cn.gartebex.yoga.CALL_STATE_RINGING".equals(i.getAction());
        }
        assertTrue(ringing);
    }
}
