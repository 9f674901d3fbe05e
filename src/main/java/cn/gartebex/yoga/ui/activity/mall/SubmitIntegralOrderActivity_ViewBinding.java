/*
 * Binds the fifteen views of the points-order screen (header, order list, DataBuildWidget, address
 * block, totals, submit button, note, city, studio and address icon) to the activity's fields by
 * id, and nulls them all on unbind. The one-argument constructor searches the window's decor view.
 * Each lookup goes through Butter Knife's findRequiredViewAsType, which throws when an id is
 * absent or the view cannot be cast, so the layout must hold every id.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class SubmitIntegralOrderActivity_ViewBinding implements Unbinder {
  private SubmitIntegralOrderActivity target;

  public SubmitIntegralOrderActivity_ViewBinding(SubmitIntegralOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitIntegralOrderActivity_ViewBinding(SubmitIntegralOrderActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.rcvOrderList = Utils.findRequiredViewAsType(source, R.id.rcv_order_list, "field 'rcvOrderList'", RecyclerView.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
    // The address block is looked up as a ConstraintLayout, so the activity's llAddressList field
    // must be that type or a supertype of it.
    target.llAddressList = Utils.findRequiredViewAsType(source, R.id.ll_address_list, "field 'llAddressList'", ConstraintLayout.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // The note input is bound as a TextView; an EditText, being a subclass, also passes this
    // check.
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.ll_city = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'll_city'", LinearLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_studio = Utils.findRequiredViewAsType(source, R.id.tv_studio, "field 'tv_studio'", TextView.class);
    // The address icon is the last lookup; if any earlier id is missing, the constructor throws
    // before reaching it.
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubmitIntegralOrderActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set to null here, so the activity keeps no views
    // after unbinding.
    target.headerWidget = null;
    target.rcvOrderList = null;
    target.dbw = null;
    target.llAddressList = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvTotalCount = null;
    target.tvTotalPrice = null;
    target.btnSubmit = null;
    target.et_note = null;
    target.tv_note = null;
    target.ll_city = null;
    target.tv_city = null;
    target.tv_studio = null;
    target.iv_address = null;
  }
}
