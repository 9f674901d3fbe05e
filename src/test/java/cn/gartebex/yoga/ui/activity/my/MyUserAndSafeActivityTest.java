/*
 * Drives the account and security screen against the stub server: the masked mobile and login
 * type, changing the mobile and setting a login password through SMS-code dialogs, refusing a
 * wrong code, and the WeChat switch failing without its SDK. Each changing flow opens a dialog
 * from a screen button, fills its fields, confirms, then checks both the toast and the user record
 * in the Store, so screen and server must agree. The changing tests each log in as a different
 * user, none of them the one the read-only tests use.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.widget.SwitchButtonView;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MyUserAndSafeActivityTest {

    @Test
    public void showsTheBoundMobileAndHowTheUserLoggedIn() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MyUserAndSafeActivity activity = Robolectric.setupActivity(MyUserAndSafeActivity.class);
        TextView mobile = activity.findViewById(R.id.tv_mobile);
        // Waiting for the asterisks avoids reading the label before the user has loaded.
        TestSupport.waitUntil(() -> mobile.getText().toString().contains("****"));
        // The mask keeps the first three and last four digits: 11 digits give 3, then four
        // asterisks, then 4, as in 138****0001.
        assertEquals("138****0001", mobile.getText().toString());
        assertEquals("你已使用手机号登录", ((TextView) activity.findViewById(R.id.tv_login_type)).getText().toString());
    }

    @Test
    public void changesTheMobileWithAnSmsCode() {
        Store store = TestSupport.server();
        TestSupport.login("13900009201");
        MyUserAndSafeActivity activity = Robolectric.setupActivity(MyUserAndSafeActivity.class);
        // The dialog belongs to the screen, so ShadowDialog.getLatestDialog returns it right after
        // the click.
        activity.findViewById(R.id.btn_change_mobile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_mobile)).setText("13900009202");
        // Requesting a code makes the stub store hold one for the new number; the test waits for
        // it and types it in as a user would from the SMS.
        dialog.findViewById(R.id.btn_get_code).performClick();
        TestSupport.waitUntil(() -> store.smsCode("13900009202") != null);
        ((EditText) dialog.findViewById(R.id.et_vald)).setText(store.smsCode("13900009202"));
        dialog.findViewById(R.id.btn_sure).performClick();
        // The toast only has to start with the success text, so anything after it is accepted.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("更换成功"));
        // The record is still found by its old login but now holds the new mobile.
        assertEquals("13900009202", Store.str(store.find("users", "login", "13900009201"), "mobile"));
        // The screen relabels with the new number masked the same way: 139****9202.
        assertEquals("139****9202", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
    }

    @Test
    public void aWrongCodeKeepsTheOldMobile() {
        Store store = TestSupport.server();
        TestSupport.login("13900009203");
        MyUserAndSafeActivity activity = Robolectric.setupActivity(MyUserAndSafeActivity.class);
        activity.findViewById(R.id.btn_change_mobile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_mobile)).setText("13900009204");
        ((EditText) dialog.findViewById(R.id.et_vald)).setText("000000");
        // No code is requested in this test; the typed one is expected to be refused with the
        // wrong-code toast.
        dialog.findViewById(R.id.btn_sure).performClick();
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900009203", Store.str(store.find("users", "login", "13900009203"), "mobile"));
        // A refused change leaves the screen open and the stored mobile unchanged.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void setsALoginPasswordWithAnSmsCode() {
        Store store = TestSupport.server();
        TestSupport.login("13900009205");
        MyUserAndSafeActivity activity = Robolectric.setupActivity(MyUserAndSafeActivity.class);
        TextView mobile = activity.findViewById(R.id.tv_mobile);
        // The dialog prefills the bound mobile, so the screen must have loaded it before the
        // dialog opens.
        TestSupport.waitUntil(() -> mobile.getText().toString().contains("****"));
        activity.findViewById(R.id.btn_set_pasw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13900009205", ((EditText) dialog.findViewById(R.id.et_mobile)).getText().toString());
        // The code goes to the prefilled number, which is why the store is asked for that number's
        // code.
        dialog.findViewById(R.id.btn_get_code).performClick();
        TestSupport.waitUntil(() -> store.smsCode("13900009205") != null);
        ((EditText) dialog.findViewById(R.id.et_vald)).setText(store.smsCode("13900009205"));
        ((EditText) dialog.findViewById(R.id.et_paswd_new)).setText("yoga2024");
        ((EditText) dialog.findViewById(R.id.et_repaswd)).setText("yoga2024");
        dialog.findViewById(R.id.btn_sure).performClick();
        TestSupport.waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store holds the password as typed, so it is compared directly.
        assertEquals("yoga2024", Store.str(store.find("users", "login", "13900009205"), "password"));
    }

    @Test
    public void bindingWechatFailsPlainlyWithoutTheSdk() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MyUserAndSafeActivity activity = Robolectric.setupActivity(MyUserAndSafeActivity.class);
        TextView mobile = activity.findViewById(R.id.tv_mobile);
        TestSupport.waitUntil(() -> mobile.getText().toString().contains("****"));
        SwitchButtonView wechat = activity.findViewById(R.id.sbv_wechat);
        assertFalse(wechat.isChecked());
        // The switch is tapped by dispatching a single ACTION_UP at its origin, with no preceding
        // ACTION_DOWN.
        wechat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        TestSupport.waitUntil(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the authorisation fails the switch stays off.
        assertFalse(wechat.isChecked());
    }
}
