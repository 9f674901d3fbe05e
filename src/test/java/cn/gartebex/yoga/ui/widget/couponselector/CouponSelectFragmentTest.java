/*
 * Shows the coupon picker over IntegralRecordActivity with two coupons, then ticks the second row
 * and presses submit. It checks that onClickSure reports index 1 exactly once.
 */
package cn.gartebex.yoga.ui.widget.couponselector;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.GoodsDetailCouponData;
import cn.gartebex.yoga.ui.activity.my.IntegralRecordActivity;
import cn.gartebex.yoga.ui.activity.my.Views;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CouponSelectFragmentTest {

    /**
     * Builds a coupon from id, minimum spend and amount off; all other fields keep the entity's
     * defaults.
     */
    static GoodsDetailCouponData coupon(int id, double min, double reduce) {
        GoodsDetailCouponData c = new GoodsDetailCouponData();
        c.setCouponId(id);
        c.setMinPrice(min);
        c.setReducePrice(reduce);
        return c;
    }

    @Test
    public void submitReportsTheCheckedCoupon() {
        TestSupport.login("13800000001");
        // any of the app's screens can host it, as the check-out screens do
        IntegralRecordActivity host = Robolectric.setupActivity(IntegralRecordActivity.class);
        CouponSelectFragment dialog = CouponSelectFragment.show(host, Arrays.asList(coupon(1, 100, 20), coupon(2, 200, 30)));
        List<Integer> sure = new ArrayList<>();
        dialog.setOnItemCheckedListener(new CouponListAdapter.OnItemClickListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
            }

            @Override
            public void onClickSure(int index, View clickButton) {
                sure.add(index);
            }
        });
        // Rows are read only once the dialog is showing, since the test does not expect show to
        // display it at once.
        TestSupport.waitUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        RecyclerView rv = Views.rows(dialog.getDialog().findViewById(R.id.rcv_list));
        // Row 1 is the second coupon. Its title prints the minimum and the amount off as doubles,
        // so 200 and 30 become 200.0 and 30.0.
        assertEquals("满200.0减30.0", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_title_str)).getText().toString());
        // The tick goes to the row's fl_select area, not the row view itself.
        rv.getChildAt(1).findViewById(R.id.fl_select).performClick();
        dialog.getDialog().findViewById(R.id.btn_submit).performClick();
        // Arrays.asList(1) requires exactly one sure callback with index 1. onItemChecked does
        // nothing, so check events are not asserted.
        assertEquals(Arrays.asList(1), sure);
    }
}
