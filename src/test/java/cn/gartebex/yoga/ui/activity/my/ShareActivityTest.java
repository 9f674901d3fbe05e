/*
 * Checks the share poster screen: the banner fills with posters from the server and the share
 * button opens a dialog.
 */
package cn.gartebex.yoga.ui.activity.my;

import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void showsTheSharePostersAndOpensTheShareSheet() {
        TestSupport.server();
        TestSupport.login("13800000001");
        ShareActivity activity = Robolectric.setupActivity(ShareActivity.class);
        Banner<?, ?> banner = activity.findViewById(R.id.banner);
        // The adapter is set only once the posters arrive, so its presence marks the load.
        TestSupport.waitUntil(() -> banner.getAdapter() != null);
        // getRealCount counts the posters themselves, not extra pages a looping banner adds; the
        // seed gives two.
        assertEquals(2, banner.getRealCount());
        activity.findViewById(R.id.btn_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
