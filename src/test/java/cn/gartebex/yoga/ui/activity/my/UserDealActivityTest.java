/*
 * Checks that the user agreement screen loads a bundled HTML page from the app's assets into its
 * WebView.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDealActivityTest {

    @Test
    public void loadsTheUserAgreementPage() {
        UserDealActivity activity = Robolectric.setupActivity(UserDealActivity.class);
        WebView web = activity.findViewById(R.id.web_view);
        // No wait or server is needed: the asset URL is loaded during setup.
        assertEquals("file:///android_asset/user_protect.html", shadowOf(web).getLastLoadedUrl());
    }
}
