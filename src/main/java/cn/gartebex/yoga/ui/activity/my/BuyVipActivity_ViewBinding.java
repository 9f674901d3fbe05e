/*
 * Connects BuyVipActivity's annotated view fields to the views of its layout, and clears them
 * again. The one-argument constructor searches the activity window's decor view. Each lookup needs
 * a view with the given id and class, and fails with the field name in its message otherwise.
 * unbind nulls the same seven fields and works only once: a second call throws
 * IllegalStateException, because target was already cleared.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class BuyVipActivity_ViewBinding  implements Unbinder {
    private BuyVipActivity target;

    public BuyVipActivity_ViewBinding(BuyVipActivity target) {
        // The decor view is the root of the whole window, so views anywhere in the content layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    public BuyVipActivity_ViewBinding(BuyVipActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", Button.class);
        target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
        target.rbBalance = Utils.findRequiredViewAsType(source, R.id.rb_balance, "field 'rbBalance'", RadioButton.class);
        target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
        target.btnBuyVip = Utils.findRequiredViewAsType(source, R.id.btn_buy_vip, "field 'btnBuyVip'", Button.class);
        target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        BuyVipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.btnDetail = null;
        target.rbAlipay = null;
        target.rbBalance = null;
        target.rgPayType = null;
        target.btnBuyVip = null;
        target.tvVipPrice = null;
    }
}
