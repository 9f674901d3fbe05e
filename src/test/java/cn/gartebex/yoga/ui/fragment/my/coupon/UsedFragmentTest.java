/*
 * Grants the user a coupon with MyCouponActivityTest.give, sets that grant's state to 2 and logs
 * in. It then checks that the used page's mall list has as many rows as NoUseFragmentTest.count
 * finds for state 2 and source 1.
 */
package cn.gartebex.yoga.ui.fragment.my.coupon;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.my.coupon.MyCouponActivityTest;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UsedFragmentTest {

    @Test
    public void showsTheUsersUsedMallCoupons() {
        Store store = TestSupport.server();
        JsonObject uc = MyCouponActivityTest.give(store, "13800000003", 1);
        // The state is set before the page is added, so the page's load follows the change.
        uc.addProperty("state", 2);
        TestSupport.login("13800000003");
        RecyclerView mall = NoUseFragmentTest.mallList(new UsedFragment());
        assertEquals(NoUseFragmentTest.count(store, "13800000003", 2, 1), mall.getAdapter().getItemCount());
    }
}
