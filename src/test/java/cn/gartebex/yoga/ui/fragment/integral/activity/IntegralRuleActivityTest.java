/*
 * Opens the rules screen with no server or login and checks that the first visible texts are the
 * title followed by the first rule.
 */
package cn.gartebex.yoga.ui.fragment.integral.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.integral.Screens;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntegralRuleActivityTest {

    @Test
    public void showsTheRules() {
        IntegralRuleActivity activity = Robolectric.setupActivity(IntegralRuleActivity.class);
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.startsWith("规则|1. 每日首次进入积分页自动签到"));
    }
}
