/*
 * Tests the six-digit trade password screen: matching entries are saved to the user's payPwd,
 * while a short entry or a mismatch is refused with a toast. enter fills both fields, taps OK and
 * runs the main looper, so any check made on the spot has shown its toast by the time it returns.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.EditText;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPwActivity2Test {

    private SettingsPwActivity2 enter(String pw, String again) {
        SettingsPwActivity2 activity = Robolectric.setupActivity(SettingsPwActivity2.class);
        ((EditText) activity.findViewById(R.id.et_pw)).setText(pw);
        ((EditText) activity.findViewById(R.id.et_cpw)).setText(again);
        activity.findViewById(R.id.tv_ok).performClick();
        // Idling the main looper runs posted work so toasts are in place before the caller reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void setsTheTradePassword() {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        enter("246810", "246810");
        TestSupport.waitUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored payPwd must be the six digits exactly as entered.
        assertEquals("246810", Store.str(store.find("users", "login", "13800000003"), "payPwd"));
    }

    @Test
    public void checksLengthThenMatch() {
        // No server or login is set up: both cases are expected to be refused before any request.
        enter("123", "123");
        assertEquals("请输入6位数密码", ShadowToast.getTextOfLatestToast());
        // Length is checked first: 123 fails as too short though both entries match, while 123456
        // against 654321 passes the length check and fails the match.
        enter("123456", "654321");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
    }
}
