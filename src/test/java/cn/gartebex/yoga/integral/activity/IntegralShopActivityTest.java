/*
 * Checks the logged-in points shop: its section titles and a points item with its price. It then
 * checks two taps: the VIP image opens VipExchangeActivity carrying the user's points count, and
 * the other image opens the full goods list.
 */
package cn.gartebex.yoga.integral.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.integral.bean.VipTitleBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralShopActivityTest {

    @Test
    public void showsTheTitlesAndPointsGoodsAndOffersTheVipExchange() {
        TestSupport.login("13800000001");
        IntegralShopActivity activity = Robolectric.setupActivity(IntegralShopActivity.class);
        // The new and hot lists fill separately, so the test waits until both adapters hold data.
        // Reading texts earlier could miss either list.
        TestSupport.waitUntil(() -> activity.shopNewAdapter.getData().size() > 0 && activity.shopHotAdapter.getData().size() > 0);
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("积分商城|"));
        assertTrue(shown, shown.contains("积分好礼|"));
        assertTrue(shown, shown.contains("新品兑换|"));
        // One "|" joins the item title to its price, so title and "300积分" must be adjacent
        // TextViews in view order.
        assertTrue(shown, shown.contains("积分兑换 瑜伽伸展带|300积分|"));

        Screens.tap(activity.findViewById(R.id.iv_vip));
        Intent next = Screens.started(activity, VipExchangeActivity.class);
        // The VIP title bean handed over carries the user's points count as a string, "1000".
        assertEquals("1000", ((VipTitleBean) next.getParcelableExtra("data")).getIntegralCount());

        Screens.tap(activity.findViewById(R.id.iv));
        // There is no assertion here; Screens.started itself throws if ShopListActivity was not
        // started.
        Screens.started(activity, ShopListActivity.class);
    }
}
