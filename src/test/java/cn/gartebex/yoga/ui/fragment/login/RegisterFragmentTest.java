/*
 * Tests the register page of LoginActivity. One test registers a new number end to end, using an
 * SMS code the test store issued. The other walks through the checks that stop a registration.
 * registerPage() switches to the page by its tab and returns its view. fill() sets all three
 * fields every time, so passing an empty string clears a field.
 */
package cn.gartebex.yoga.ui.fragment.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.LoginActivity;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    /** The register page of the login screen, shown by its tab. */
    private static View registerPage(LoginActivity activity) {
        activity.findViewById(R.id.tv_register).performClick();
        // The register fragment is looked up by its tag. The switch is awaited until the fragment
        // is no longer hidden, so the view returned is the one shown.
        TestSupport.waitUntil(() -> !activity.getSupportFragmentManager().findFragmentByTag("register").isHidden());
        return activity.getSupportFragmentManager().findFragmentByTag("register").getView();
    }

    private static void fill(View page, String phone, String code, String password) {
        ((EditText) page.findViewById(R.id.et_username)).setText(phone);
        ((EditText) page.findViewById(R.id.et_vald)).setText(code);
        ((EditText) page.findViewById(R.id.et_paswd)).setText(password);
    }

    @Test
    public void registerWithPhoneSmsCodeAndPassword() {
        Store store = TestSupport.server();
        String phone = "13900000011";
        View page = registerPage(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Only the phone is set before asking for a code.
        fill(page, phone, "", "");
        page.findViewById(R.id.btn_get_code).performClick();
        TestSupport.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store records the code it sent, and the test types that same code back below.
        assertTrue(store.smsCode(phone) != null);

        fill(page, phone, store.smsCode(phone), "abc123");
        // Tapping the row, not the box itself, must tick the agreement.
        page.findViewById(R.id.ll_chb_read).performClick();
        page.findViewById(R.id.btn_register).performClick();
        TestSupport.waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = store.find("users", "mobile", phone);
        // The new user is found by mobile, and its stored password must equal what was typed.
        assertEquals("abc123", user.get("password").getAsString());
    }

    @Test
    public void theChecksBeforeRegistering() {
        Store store = TestSupport.server();
        View page = registerPage(Robolectric.buildActivity(LoginActivity.class).setup().get());
        page.findViewById(R.id.btn_get_code).performClick();
        // No wait here, because an empty phone is rejected before any request and the toast is
        // already shown.
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        fill(page, "1380000", "", "");
        page.findViewById(R.id.btn_get_code).performClick();
        // A seven-digit number fails the format check the same way, without a request.
        assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());

        // the agreement comes first, then each empty field
        fill(page, "13900000012", "123456", "abc123");
        // Every field is filled here, so only the unticked agreement can cause this toast.
        page.findViewById(R.id.btn_register).performClick();
        assertEquals("请先同意《瑜伽伴侣协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) page.findViewById(R.id.chb_read)).setChecked(true);
        // After the box is ticked directly, clearing the password gives its own toast.
        fill(page, "13900000012", "123456", "");
        page.findViewById(R.id.btn_register).performClick();
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());

        // a code the server did not issue
        fill(page, "13900000012", "000000", "abc123");
        page.findViewById(R.id.btn_register).performClick();
        // The code check happens on the server, so this toast is awaited. No user may be created
        // for the number.
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.find("users", "mobile", "13900000012"));

        // a number that has an account already
        fill(page, "13800000002", "123456", "abc123");
        page.findViewById(R.id.btn_register).performClick();
        // This rejection also comes back from the server, so it is awaited like the wrong code.
        TestSupport.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
