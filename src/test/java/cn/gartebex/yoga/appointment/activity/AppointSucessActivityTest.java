/*
 * Checks the booking result screen opened with type 1. It shows the queued tip text, and its
 * button closes it and leaves the main screen on its second tab. A stubbed server and a logged-in
 * member are set up before any screen is built.
 */
package cn.gartebex.yoga.appointment.activity;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.AppointTests;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppointSucessActivityTest {

    @Test
    public void aQueuedBookingSaysSoAndLeadsToTheBookedTab() {
        TestSupport.server();
        TestSupport.login("13800000001");
        // The main screen is built first so there is a live tab bar for the result screen's button
        // to switch; the last assertion reads rb2 from this instance.
        AppointMainActivity main = Robolectric.buildActivity(AppointMainActivity.class).setup().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointSucessActivity.class).putExtra("type", 1);
        AppointSucessActivity activity = Robolectric.buildActivity(AppointSucessActivity.class, intent).setup().get();
        assertEquals("排队成功", ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        AppointTests.click(activity.findViewById(R.id.tv_scan));
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(R.id.rb2, ((RadioGroup) main.findViewById(R.id.rg)).getCheckedRadioButtonId());
    }
}
