/*
 * Checks that the points goods list loads from the stub server. It shows the screen title and the
 * item's points in the "积分300" form.
 */
package cn.gartebex.yoga.integral.activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {

    @Test
    public void listsThePointsGoods() {
        TestSupport.server();
        ShopListActivity activity = Robolectric.setupActivity(ShopListActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        TestSupport.waitUntil(() -> Screens.texts(rv).contains("积分兑换 瑜伽伸展带"));
        // The title belongs to the activity, not to the list, so it is read from the whole window.
        assertTrue(Screens.texts(activity).contains("兑换商品|"));
        // This list puts "积分" before the number, while the shop home shows "300积分".
        assertTrue(Screens.texts(rv).contains("积分300|"));
    }
}
