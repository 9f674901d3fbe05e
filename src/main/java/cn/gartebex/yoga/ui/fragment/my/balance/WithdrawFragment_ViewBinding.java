/*
 * Connects WithdrawFragment's bank text, amount field and button to the views in a given layout,
 * and clears them again. The constructor looks up each view by id and casts it to the field's
 * type, and the field name goes into the error text if the lookup fails. unbind nulls the fields
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package cn.gartebex.yoga.ui.fragment.my.balance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class WithdrawFragment_ViewBinding implements Unbinder {
    private WithdrawFragment target;

    public WithdrawFragment_ViewBinding(WithdrawFragment target, View source) {
        this.target = target;

        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
        target.etBalance = Utils.findRequiredViewAsType(source, R.id.et_balance, "field 'etBalance'", EditText.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    }

    @Override
    public void unbind() {
        WithdrawFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBank = null;
        target.etBalance = null;
        target.btnSure = null;
    }
}
