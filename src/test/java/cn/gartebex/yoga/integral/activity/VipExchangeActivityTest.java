/*
 * Robolectric tests of the points-for-membership screen against the stub Store. open builds the
 * screen from a VipTitleBean whose third value, "1000", becomes the points price on the button.
 * exchange taps that button and then confirms the dialog it raises. One test funds the user and
 * expects the points to be deducted and vip to be set. The other leaves the user short and expects
 * a refusal.
 */
package cn.gartebex.yoga.integral.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.integral.bean.VipTitleBean;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VipExchangeActivityTest {

    /**
     * Builds the screen through setup(), so it is created, started and resumed before it is
     * returned.
     */
    private static VipExchangeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipExchangeActivity.class)
                .putExtra("data", new VipTitleBean("http://127.0.0.1/img/vip_exchange.png", "http://127.0.0.1/img/vip_exchange_detail.png", "1000"));
        return Robolectric.buildActivity(VipExchangeActivity.class, intent).setup().get();
    }

    /**
     * Must run after open; it confirms whichever dialog was shown last, which is the one raised by
     * the tap.
     */
    private static void exchange(VipExchangeActivity activity) {
        Screens.tap(activity.findViewById(R.id.tv_ok));
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void exchangingTakesThePointsAndMakesTheUserVip() {
        Store store = TestSupport.server();
        TestSupport.login("13800000082");
        JsonObject user = store.find("users", "login", "13800000082");
        // The Store user object is changed directly, so the server sees 1200 points before the
        // exchange.
        user.addProperty("integralCount", 1200);
        VipExchangeActivity activity = open();
        assertEquals("1000积分兑换会员", ((TextView) activity.findViewById(R.id.tv_ok)).getText().toString());
        exchange(activity);
        TestSupport.waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 1200 minus the 1000-point price leaves 200, read back from the same user object the
        // server updated.
        assertEquals(200, (int) Store.num(user, "integralCount"));
        assertEquals(1, (int) Store.num(user, "vip"));
    }

    @Test
    public void tooFewPointsIsRefused() {
        Store store = TestSupport.server();
        TestSupport.login("13800000083");
        // No points are added for this user, so the exchange is expected to be refused with 积分不足.
        VipExchangeActivity activity = open();
        exchange(activity);
        TestSupport.waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, (int) Store.num(store.find("users", "login", "13800000083"), "vip"));
    }
}
