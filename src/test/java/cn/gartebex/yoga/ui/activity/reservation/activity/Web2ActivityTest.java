/*
 * Launches Web2Activity as the login page does, with zoom on, type 1 and a page address, then
 * checks the screen after a full Robolectric setup. The title must read 隐私政策, the web view must
 * have last loaded exactly the passed address, and its settings must report zoom support.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Web2ActivityTest {

    @Test
    public void showsThePrivacyPageAsTheLoginPageOpensIt() {
        String url = "http://app.example:19988/privacyAgreeAndroid.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Web2Activity.class)
                .putExtra("setSupportZoom", true).putExtra("type", 1).putExtra("url", url);
        // setup() runs create, start and resume, so the page load and the title are already in
        // place when the assertions read them.
        Web2Activity activity = Robolectric.buildActivity(Web2Activity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().supportZoom());
    }
}
