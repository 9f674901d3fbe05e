/*
 * Runs the cart for a signed-in user against the stub server. The plus control must raise the
 * count of a cart line in the Store by one. Select-all and then settle must start
 * SubmitOrderActivity with a PreGoodsOrdersData whose total count includes that increase.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartListActivityTest {

    @Test
    public void showsTheCartAddsOneAndSettlesTheSelection() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // The cart row for spec "2" is read before the screen opens so the increase can be
        // measured against it.
        JsonObject line = store.first("cart", c -> "13800000001".equals(Store.str(c, "login")) && "2".equals(Store.str(c, "specId")));
        double before = Store.num(line, "num");
        CartListActivity activity = Robolectric.setupActivity(CartListActivity.class);
        MallTests.waitForText(activity, "环保TPE瑜伽垫 6mm");
        MallTests.texts(activity);
        activity.findViewById(R.id.tv_plus_num).performClick();
        // The server updates the row in place, so polling the same JsonObject sees the new count.
        TestSupport.waitUntil(() -> Store.num(line, "num") == before + 1);

        activity.findViewById(R.id.ll_select_all).performClick();
        activity.findViewById(R.id.btn_balance).performClick();
        Intent next = MallTests.nextScreen(activity);
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        PreGoodsOrdersData data = (PreGoodsOrdersData) next.getSerializableExtra("data");
        assertNotNull(data);
        // For example, a starting count of 1 becomes 2 after the plus, so the order must carry a
        // total of 2.
        assertEquals((int) before + 1, data.getTotalNum());
    }
}
