/*
 * Assigns the ten views of SubmitIntegralOrderActivityZfbBaks from a root view and sets them back
 * to null in unbind. The one-argument constructor uses the activity's decor view, so the content
 * view must be set before binding. Each lookup throws if its id is absent or the view is of
 * another class. The quoted field name goes into the message, so a layout edit that breaks a
 * binding shows at once. unbind clears target first, which makes a second call throw
 * IllegalStateException.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

/**
 * Binds the @BindView fields of SubmitIntegralOrderActivityZfbBaks (layout activity_submit_order).
 */
public class SubmitIntegralOrderActivityZfbBaks_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private SubmitIntegralOrderActivityZfbBaks target;

  public SubmitIntegralOrderActivityZfbBaks_ViewBinding(SubmitIntegralOrderActivityZfbBaks target) {
    // Binding through the decor view works only once the layout is inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitIntegralOrderActivityZfbBaks_ViewBinding(SubmitIntegralOrderActivityZfbBaks target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.rcvOrderList = Utils.findRequiredViewAsType(source, R.id.rcv_order_list, "field 'rcvOrderList'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // The view with id ll_address_list must be a ConstraintLayout, or the class check throws.
    target.llAddressList = Utils.findRequiredViewAsType(source, R.id.ll_address_list, "field 'llAddressList'", ConstraintLayout.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is set to null.
    SubmitIntegralOrderActivityZfbBaks target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes a repeated unbind fail fast instead of nulling twice.
    this.target = null;

    // Nulling every bound field drops the activity's references to its layout's views.
    target.headerWidget = null;
    target.rcvOrderList = null;
    target.btnSubmit = null;
    target.llAddressList = null;
    target.tvTotalCount = null;
    target.tvTotalPrice = null;
    target.tvReceiver = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.dbw = null;
  }
}
