/*
 * Opens MySettingsActivity for a logged-in user, taps the exit-login item and drives the latest
 * dialog. btn_sure must clear the stored user, start MainActivity and finish the settings screen.
 * btn_cancel must dismiss the dialog and leave the user and the screen as they were.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.activity.my.MySettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out: the settings screen's 退出登录 asks with this dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitLoginDialogWidgetTest {

    @Test
    public void confirmingLogsOutAndReopensTheMainScreen() {
        TestSupport.login("13800000001");
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_exit_login).performClick();
        // getLatestDialog returns the most recently shown dialog, so the exit-login click must be
        // what opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();

        // A null user from UserInfoConstants is how the test sees that the login was cleared.
        assertNull(UserInfoConstants.getUser());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancellingKeepsTheUser() {
        TestSupport.login("13800000001");
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_exit_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();

        // Cancel must close the dialog itself; the user check below then shows the click did not
        // also log out.
        assertFalse(dialog.isShowing());
        assertNotNull(UserInfoConstants.getUser());
        assertFalse(settings.isFinishing());
    }
}
