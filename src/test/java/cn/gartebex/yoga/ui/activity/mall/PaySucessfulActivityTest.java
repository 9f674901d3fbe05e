/*
 * Makes a paid pick-up order in the store and opens the pay-success screen for its order id. It
 * waits for the check code from the record and the studio's name to be shown.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PaySucessfulActivityTest {

    @Test
    public void showsTheCheckCodeAndStudioOfAPickUpOrder() {
        TestSupport.login("13800000001");
        // State 2 gives a paid copy of the seeded order.
        MallTests.order("GSELF1-1", 2);
        JsonObject o = TestSupport.server().find("goodsOrders", "subOrderId", "GSELF1-1");
        // selfFlag true, studio 1 and goodsDeliveryId 0 turn the copy into a pick-up order at that
        // studio.
        o.addProperty("selfFlag", true);
        o.addProperty("studioId", 1);
        o.addProperty("goodsDeliveryId", 0);
        // The id extra is the order id. MallTests.order strips everything from the first dash, so
        // GSELF1-1 gives GSELF1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySucessfulActivity.class)
                .putExtra("data", true).putExtra("id", "GSELF1");
        PaySucessfulActivity activity = Robolectric.buildActivity(PaySucessfulActivity.class, intent).setup().get();
        // The expected code is read from the stored record, so the test does not depend on its
        // value.
        MallTests.waitForText(activity, "核销码：" + Store.str(o, "checkNo"));
        MallTests.waitForText(activity, "栖心瑜伽馆（西湖店）");
    }
}
