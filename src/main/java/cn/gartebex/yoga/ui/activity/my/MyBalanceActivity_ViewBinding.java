/*
 * Fills the six view fields of the balance activity from a view tree and clears them on unbind.
 * Lookups through Utils.findRequiredViewAsType throw with the quoted field name when an ID is
 * missing or has another view type, so a layout lacking any of these IDs fails at binding time
 * rather than at first use.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class MyBalanceActivity_ViewBinding implements Unbinder {
    private MyBalanceActivity target;

    @UiThread
    public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
        // The one-argument form searches the window's decor view, which covers the full activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBalanceActivity_ViewBinding(MyBalanceActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvMyBalance = Utils.findRequiredViewAsType(source, R.id.tv_my_balance, "field 'tvMyBalance'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBalanceActivity target = this.target;
        // The target is cleared before the fields, so calling unbind twice throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.flContent = null;
        target.btnRecharge = null;
        target.btnWithdraw = null;
        target.tvBalance = null;
        target.tvMyBalance = null;
    }
}
