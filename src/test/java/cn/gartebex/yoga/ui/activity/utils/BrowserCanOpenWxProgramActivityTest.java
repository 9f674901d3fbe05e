/*
 * Launches BrowserCanOpenWxProgramActivity with a page address, an org id, a path and a null
 * button image, and checks that the web view loaded exactly that address. The program button must
 * be visible even with no image, and clicking it where the needed client app is not installed must
 * show the 您还未安装微信客户端 toast.
 */
package cn.gartebex.yoga.ui.activity.utils;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page with a mini-program button, opened by the home, choice and mall banners with url, orgId, path and buttonImg.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserCanOpenWxProgramActivityTest {

    @Test
    public void loadsThePageAndItsButtonAsksForWeChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserCanOpenWxProgramActivity.class)
                .putExtra("url", "http://app.example.com/ac?login=")
                .putExtra("orgId", "gh_0123456789ab")
                .putExtra("path", "pages/index/index")
                .putExtra("buttonImg", (String) null);
        BrowserCanOpenWxProgramActivity activity = Robolectric.buildActivity(BrowserCanOpenWxProgramActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("http://app.example.com/ac?login=", shadowOf(web).getLastLoadedUrl());

        View button = activity.findViewById(R.id.tv_program);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The toast is read right after the click, so it must be shown synchronously by the click
        // handler.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
