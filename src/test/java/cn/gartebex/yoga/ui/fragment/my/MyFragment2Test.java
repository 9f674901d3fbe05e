/*
 * Checks the My tab of MainActivity, reached through the footer's fourth child. Logged in, it must
 * show the masked phone and the name and open the settings. Logged out, it must start
 * LoginActivity for a result with request code 4099. Intents that MainActivity starts by itself
 * are drained first, so the checks read only the Intent the tap started.
 */
package cn.gartebex.yoga.ui.fragment.my;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.activity.my.MySettingsActivity;
import cn.gartebex.yoga.ui.widget.FooterWidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragment2Test {

    @Test
    public void theMyTabShowsTheUserAndOpensTheSettings() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((FooterWidget) activity.findViewById(R.id.fw_footer)).getChild(3).performClick();
        // The tab's view and its phone text may appear only after the server answers, so the wait
        // checks the view, then the field, then a non-empty text.
        TestSupport.waitUntil(() -> page(activity) != null && page(activity).findViewById(R.id.tv_phone) != null
                && ((TextView) page(activity).findViewById(R.id.tv_phone)).getText().length() > 0);
        // The phone is shown with its middle four digits masked.
        assertEquals("138****0001", ((TextView) page(activity).findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("林小瑜", ((TextView) page(activity).findViewById(R.id.tv_name)).getText().toString());
        // Each call removes one Intent, so the loop ends once the queue is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what MainActivity started on its own
        }
        activity.findViewById(R.id.v_settings).performClick();
        // Idling the main looper runs any work the click posted before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MySettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The My tab's own view: the home pages use some of the same view ids. */
    private static View page(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment2) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void theMyTabAsksForLoginFirst() {
        TestSupport.server();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what MainActivity started on its own
        }
        ((FooterWidget) activity.findViewById(R.id.fw_footer)).getChild(3).performClick();
        // The login is started for a result, and IntentForResult exposes both its Intent and its
        // request code.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4099, login.requestCode);
    }
}
