/*
 * Opens the mall coupon list and waits until the RecyclerView has rows. One test claims the first
 * coupon as a logged-in user, checks the store holds one claim for that login, and then expects a
 * repeat tap to be refused with a toast. The other shows the list to a guest.
 */
package cn.gartebex.yoga.ui.activity.mall;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MallCouponActivityTest {

    @Test
    public void claimsATappedCouponOnce() {
        Store store = TestSupport.server();
        TestSupport.login("13800000008");
        MallCouponActivity activity = Robolectric.setupActivity(MallCouponActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_mall_list);
        TestSupport.waitUntil(() -> {
            // texts is called for its side effect: it lays the window out, and the RecyclerView
            // only gets child rows after a layout pass.
            MallTests.texts(activity);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one userCoupons row for this login shows the first tap stored one claim.
        assertEquals(1, store.where("userCoupons", c -> "13800000008".equals(Store.str(c, "login"))).size());

        // The same row tapped again must bring up the already-claimed toast.
        list.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestSeesTheCoupons() {
        // No login follows, so the list is fetched as a guest.
        TestSupport.server();
        MallCouponActivity activity = Robolectric.setupActivity(MallCouponActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_mall_list);
        TestSupport.waitUntil(() -> {
            MallTests.texts(activity);
            return list.getChildCount() > 0;
        });
    }
}
