package cn.gartebex.yoga.ui.fragment.my.coupon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.my.Views;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NoUseFragmentTest {

    /** How many of the user's coupons from the source (1 mall, 2 course) are in the state. */
    static int count(Store store, String login, int state, int source) {
        return store.where("userCoupons", uc -> login.equals(Store.str(uc, "login")) && Store.num(uc, "state") == state
                && Store.num(store.byId("coupons", Store.str(uc, "couponId")), "couponSourceType") == source).size();
    }

    /** Shows the page in a bare screen (no screen of the app hosts it) and returns its mall coupon list. */
    static RecyclerView mallList(Fragment page) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView sections = Views.rows(page.getView().findViewById(R.id.rcv_coupon_list));
        return sections.getChildAt(0).findViewById(R.id.rcv_mall_list);
    }

    @Test
    public void showsTheUsersUnusedMallCoupons() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        RecyclerView mall = mallList(new NoUseFragment());
        assertEquals(count(store, "13800000001", 1, 1), mall.getAdapter().getItemCount());
    }
}
