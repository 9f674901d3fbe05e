/*
 * Checks that the screen shows the logged-in user's login in tv_number, and that tapping ll_number
 * reports a clipboard copy through a toast.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AuthMsgActivityTest {

    /** Opened plainly, as the "my" page opens it when the user's face is on record (its button: SelectDialogFragmentTest). */
    @Test
    public void showsAndCopiesTheUsersNumber() {
        TestSupport.server();
        TestSupport.login("13800000001");
        AuthMsgActivity activity = Robolectric.setupActivity(AuthMsgActivity.class);
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        activity.findViewById(R.id.ll_number).performClick();
        // The toast is waited for rather than read at once, so it may appear after the click
        // returns.
        TestSupport.waitUntil(() -> "已复制到剪切板".equals(ShadowToast.getTextOfLatestToast()));
    }
}
