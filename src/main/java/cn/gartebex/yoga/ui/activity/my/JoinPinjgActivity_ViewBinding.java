/*
 * Looks up six views of an activity by ID, stores them in its fields, and clears those fields
 * again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws with the
 * quoted field name when the ID is missing or the view has another type. The target reference is
 * kept only so that unbind can reach the fields.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.FlowRadioGroup;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class JoinPinjgActivity_ViewBinding implements Unbinder {
    private JoinPinjgActivity target;

    @UiThread
    public JoinPinjgActivity_ViewBinding(JoinPinjgActivity target) {
        // The window's decor view is the root of the whole window, so every ID is searched across
        // the full activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinPinjgActivity_ViewBinding(JoinPinjgActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", Button.class);
        target.frgPjType = Utils.findRequiredViewAsType(source, R.id.frg_pj_type, "field 'frgPjType'", FlowRadioGroup.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.frgPayType = Utils.findRequiredViewAsType(source, R.id.frg_pay_type, "field 'frgPayType'", FlowRadioGroup.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinPinjgActivity target = this.target;
        // The reference is nulled before the fields, so unbind works once and a second call throws
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.btnDetail = null;
        target.frgPjType = null;
        target.tvOrderCount = null;
        target.frgPayType = null;
        target.btnPay = null;
    }
}
