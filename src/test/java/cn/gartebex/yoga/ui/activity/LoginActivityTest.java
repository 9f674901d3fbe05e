/*
 * Robolectric tests of logging in. They cover the SMS-code login done by TestSupport.login and the
 * password replay in LoginUtils.login. They also cover the client-side checks the login form runs
 * before any request, and the WeChat button when no platform is authorised. Results are read from
 * UserInfoConstants and from the Store behind TestSupport.server(). Asynchronous outcomes are
 * awaited with TestSupport.waitUntil.
 */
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
import cn.gartebex.yoga.ui.application.BaseApplication;
import cn.gartebex.yoga.util.LoginUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void smsCodeLoginStoresTheUserAndItsToken() {
        TestSupport.login("13800000001");
        assertEquals("13800000001", UserInfoConstants.getUser().getLoginMobileUserVo().getMobile());
        // The stored token must resolve on the server to the same mobile, so it is one the server
        // actually issued.
        assertEquals("13800000001", TestSupport.server().userByToken(UserInfoConstants.getUser().getToken()).get("mobile").getAsString());
        // the login also fetches the user's home info (LoginUtils.requestHomeInfo)
        TestSupport.waitUntil(() -> UserInfoConstants.getHomeInfo() != null);
        // The nickname is the one the store holds for this number.
        assertEquals("林小瑜", UserInfoConstants.getHomeInfo().getNickName());
    }

    /** A session is renewed by replaying the saved phone and password (LoginUtils.login, on a 401). */
    @Test
    public void passwordLoginRenewsTheSession() {
        TestSupport.login("13800000002");
        // Kept so the end of the test can prove that renewal issued a different token.
        String oldToken = UserInfoConstants.getUser().getToken();
        // One-element array because the anonymous listener may only capture effectively final
        // locals, yet must hand back its outcome.
        String[] outcome = new String[1];
        LoginUtils.OnLoginListener listener = new LoginUtils.OnLoginListener() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onFailure(int code, String msg) {
                outcome[0] = msg;
            }
        };
        // LoginUtils.login replays whatever phone and password were saved, so saving a wrong
        // password makes the server refuse.
        UserInfoConstants.saveLogin("13800000002", "wrong");
        LoginUtils.login(BaseApplication.getAppApi(), listener);
        TestSupport.waitUntil(() -> outcome[0] != null);
        // The server's refusal message reaches the listener through onFailure unchanged.
        assertEquals("用户名或密码错误", outcome[0]);

        // Cleared so the next wait cannot pass on the previous attempt's value.
        outcome[0] = null;
        UserInfoConstants.saveLogin("13800000002", "123456");
        LoginUtils.login(BaseApplication.getAppApi(), listener);
        TestSupport.waitUntil(() -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
        assertNotEquals(oldToken, UserInfoConstants.getUser().getToken());
        // The new token maps back to the same login, not merely to some user.
        assertEquals("13800000002", TestSupport.server().userByToken(UserInfoConstants.getUser().getToken()).get("login").getAsString());
    }

    @Test
    public void theChecksBeforeLoggingIn() {
        // Called only for its effect; the Store it returns is unused here.
        TestSupport.server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_username);
        EditText code = activity.findViewById(R.id.et_code);
        // The checks run in order (phone, then code, then the agreement box), and each click stops
        // at the first one unmet. They toast without a request, so each assertion can follow the
        // click directly.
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
        // With the box now ticked, the click reaches the server, which rejects the code 000000.
        activity.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code stores no user.
        assertNull(UserInfoConstants.getUser());
    }

    @Test
    public void signingInWithWeChatFailsForNoPlatformIsAuthorised() {
        // No stub server is prepared here, and no user is logged in beforehand.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.ll_wechat).performClick();
        TestSupport.waitUntil(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserInfoConstants.getUser());
    }
}
