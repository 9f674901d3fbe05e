package cn.gartebex.yoga.ui.activity;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.constant.UserInfoConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void smsCodeLoginStoresTheUserAndItsToken() {
        TestSupport.login("13800000001");
        assertEquals("13800000001", UserInfoConstants.getUser().getLoginMobileUserVo().getMobile());
        assertEquals("13800000001", TestSupport.server().userByToken(UserInfoConstants.getUser().getToken()).get("mobile").getAsString());
    }

    @Test
    public void theChecksBeforeLoggingIn() {
        TestSupport.server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_username);
        EditText code = activity.findViewById(R.id.et_code);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        code.setText("000000");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());

        // a code the server did not issue
        activity.findViewById(R.id.cb).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserInfoConstants.getUser());
    }

    @Test
    public void signingInWithWeChatFailsForNoPlatformIsAuthorised() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.ll_wechat).performClick();
        TestSupport.waitUntil(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserInfoConstants.getUser());
    }
}
