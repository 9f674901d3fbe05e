/*
 * Robolectric tests of the password reset screen, which each test reaches through the login page's
 * link. fill() sets all four form fields at once, with an empty string clearing a field. One test
 * gets a real code from the Store and checks that the stored password changes. The other checks
 * that each form error toasts and that an unissued code leaves the password and the form as they
 * were.
 */
package cn.gartebex.yoga.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    /** Opens 找回密码 as the login page does. */
    private static ModifyPwdActivity open() {
        // Following the login page's link keeps whatever extras that page puts on the intent, and
        // the assertion confirms where it leads.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_modify_pwd).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
    }

    private static void fill(ModifyPwdActivity activity, String phone, String code, String password, String again) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_vald)).setText(code);
        ((EditText) activity.findViewById(R.id.et_paswd_new)).setText(password);
        ((EditText) activity.findViewById(R.id.et_repaswd)).setText(again);
    }

    @Test
    public void aNewPasswordByTheSmsCode() {
        Store store = TestSupport.server();
        // A user added to the store with a known old password, so the change is visible on this
        // same object.
        JsonObject user = new JsonObject();
        user.addProperty("login", "13900000021");
        user.addProperty("mobile", "13900000021");
        user.addProperty("password", "oldpw456");
        store.add("users", user);
        ModifyPwdActivity activity = open();
        // Only the phone is needed to request a code.
        fill(activity, "13900000021", "", "", "");
        activity.findViewById(R.id.btn_get_code).performClick();
        TestSupport.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send, the get-code button stays disabled.
        assertFalse(activity.findViewById(R.id.btn_get_code).isEnabled());

        // The code is read from the store, which records the code it issued for this number.
        fill(activity, "13900000021", store.smsCode("13900000021"), "newpw789", "newpw789");
        activity.findViewById(R.id.btn_register).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The store updated the very user object added above.
        assertEquals("newpw789", user.get("password").getAsString());
    }

    @Test
    public void theChecksBeforeChanging() {
        Store store = TestSupport.server();
        ModifyPwdActivity activity = open();
        fill(activity, "", "", "", "");
        // An empty phone is caught before any request, so the toast can be asserted at once.
        activity.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());

        fill(activity, "13800000004", "123456", "", "");
        activity.findViewById(R.id.btn_register).performClick();
        // The code check passes and the empty password is caught next.
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());

        fill(activity, "13800000004", "123456", "abc123", "abc124");
        activity.findViewById(R.id.btn_register).performClick();
        // abc123 against abc124 fails the match check, still without a request.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // a code the server did not issue: the password stays, the form stays open
        String before = store.find("users", "mobile", "13800000004").get("password").getAsString();
        fill(activity, "13800000004", "000000", "abc123", "abc123");
        activity.findViewById(R.id.btn_register).performClick();
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password is unchanged after the rejected code.
        assertEquals(before, store.find("users", "mobile", "13800000004").get("password").getAsString());
        assertTrue(!activity.isFinishing());
    }
}
