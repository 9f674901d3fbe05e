package cn.gartebex.yoga.ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.constant.UserInfoConstants;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void smsCodeLoginStoresTheUserAndItsToken() {
        TestSupport.login("13800000001");
        assertEquals("13800000001", UserInfoConstants.getUser().getLoginMobileUserVo().getMobile());
        assertEquals("13800000001", TestSupport.server().userByToken(UserInfoConstants.getUser().getToken()).get("mobile").getAsString());
    }
}
