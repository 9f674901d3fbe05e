/*
 * Connects ExpiredFragment's rcvCouponList field to the view with id rcv_coupon_list in the given
 * root view, and clears it again on unbind. The lookup is required, so a layout without that id
 * fails when binding starts.
 */
package cn.gartebex.yoga.ui.fragment.my.coupon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class ExpiredFragment_ViewBinding implements Unbinder {
    private ExpiredFragment target;

    public ExpiredFragment_ViewBinding(ExpiredFragment target, View source) {
        this.target = target;

        target.rcvCouponList = Utils.findRequiredViewAsType(source, R.id.rcv_coupon_list, "field 'rcvCouponList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExpiredFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvCouponList = null;
    }
}
