/*
 * Connects RechargeFragment's three view fields to the views in a given layout, and clears them
 * again. The constructor looks up each view by id and casts it to the field's type, and the field
 * name goes into the error text if the lookup fails. unbind nulls the fields and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package cn.gartebex.yoga.ui.fragment.my.balance;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class RechargeFragment_ViewBinding implements Unbinder {
    private RechargeFragment target;

    public RechargeFragment_ViewBinding(RechargeFragment target, View source) {
        this.target = target;

        target.rgYudian = Utils.findRequiredViewAsType(source, R.id.rg_yudian, "field 'rgYudian'", RadioGroup.class);
        target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    }

    @Override
    public void unbind() {
        RechargeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgYudian = null;
        target.rgPayType = null;
        target.btnSure = null;
    }
}
