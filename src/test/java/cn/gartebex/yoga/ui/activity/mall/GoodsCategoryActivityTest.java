/*
 * Opens the category goods screen with the extras the mall home sends for category 1, as a
 * logged-in user, and waits until 天然橡胶瑜伽垫 4mm is among the window's texts. It then checks that
 * 高弹瑜伽裤 is not shown.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class GoodsCategoryActivityTest {

    @Test
    public void showsTheGoodsOfTheCategoryTheMallHomeOpened() {
        TestSupport.login("13800000001");
        // MallHomeActivityTest checks that tapping the first category sends gc_id 1, the value
        // used here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCategoryActivity.class)
                .putExtra("gc_id", 1).putExtra("goodsType", 1).putExtra("type", 1);
        GoodsCategoryActivity activity = Robolectric.buildActivity(GoodsCategoryActivity.class, intent).setup().get();
        MallTests.waitForText(activity, "天然橡胶瑜伽垫 4mm");
        // The wanted title has already appeared by this point, so the list has loaded and a
        // missing 高弹瑜伽裤 is not just a reply still on its way.
        assertFalse(MallTests.texts(activity).contains("高弹瑜伽裤"));
    }
}
