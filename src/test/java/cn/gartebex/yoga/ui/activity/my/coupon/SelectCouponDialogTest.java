/*
 * Checks SelectCouponDialog shown over a bare FragmentActivity with a goods id in its "data"
 * argument. The dialog lists the logged-in user's coupons. Tapping a row's tv_use passes that
 * row's MyCouponItemBean to the listener, and the dialog then goes away.
 */
package cn.gartebex.yoga.ui.activity.my.coupon;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.my.Views;
import cn.gartebex.yoga.ui.activity.my.bean.MyCouponItemBean;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectCouponDialogTest {

    @Test
    public void listsTheUsersCouponsForTheGoodsAndHandsTheChosenOneBack() {
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        // The coupon is given before the dialog is shown so its list can include it.
        MyCouponActivityTest.give(store, "13800000004", MyCouponActivityTest.coupon(store, "全场通用券", 2));
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // as the check-out screen does: the goods id in "data", the chosen coupon to the listener
        SelectCouponDialog dialog = new SelectCouponDialog();
        Bundle data = new Bundle();
        data.putInt("data", 1);
        dialog.setArguments(data);
        List<MyCouponItemBean> chosen = new ArrayList<>();
        // The listener type has a return value, so the lambda ends with return null; it only
        // records the chosen coupon.
        dialog.setListener(c -> {
            chosen.add(c);
            return null;
        });
        dialog.show(host.getSupportFragmentManager(), "coupon");
        // show() commits a fragment transaction that does not run at once, so the test waits until
        // the dialog has a view.
        TestSupport.waitUntil(() -> dialog.getView() != null);
        RecyclerView rv = Views.rows(dialog.getView().findViewById(R.id.rv));
        MyCouponActivityTest.row(rv, "全场通用券").findViewById(R.id.tv_use).performClick();
        // The listener has already run within the click, since chosen is read without waiting.
        assertEquals("全场通用券", chosen.get(0).getName());
        TestSupport.waitUntil(() -> !dialog.isAdded());
        // The dialog counts as dismissed when it is either gone or no longer showing.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
