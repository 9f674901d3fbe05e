/*
 * Assigns OrderDetailActivity's bound views, among them the header, brand image and name, state
 * text, order list, four action buttons and the order, address, payment and check fields, and sets
 * them all back to null on unbind. Each view is looked up by id and type from either the decor
 * view or a given root. A missing or wrongly typed view fails at bind time, and a second unbind
 * throws.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view is the root here, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup names its field in the error text, so a failure points straight at the
   * view that is missing.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.ivBand = Utils.findRequiredViewAsType(source, R.id.iv_band, "field 'ivBand'", ImageView.class);
    target.tvBandName = Utils.findRequiredViewAsType(source, R.id.tv_band_name, "field 'tvBandName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rcvOrderList = Utils.findRequiredViewAsType(source, R.id.rcv_order_list, "field 'rcvOrderList'", RecyclerView.class);
    // The four buttons are bound by id only; no click handlers are attached here.
    target.btnConfirmGoods = Utils.findRequiredViewAsType(source, R.id.btn_confirm_goods, "field 'btnConfirmGoods'", Button.class);
    target.btnLogistics = Utils.findRequiredViewAsType(source, R.id.btn_logistics, "field 'btnLogistics'", Button.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tvPayDate'", TextView.class);
    target.tvSendDate = Utils.findRequiredViewAsType(source, R.id.tv_send_date, "field 'tvSendDate'", TextView.class);
    target.llCallCusts = Utils.findRequiredViewAsType(source, R.id.ll_call_custs, "field 'llCallCusts'", LinearLayout.class);
    // tv_type, tv_check_no, ll_check, ll_address and tv_note keep underscore names on the activity
    // side, so their field names and ids match letter for letter.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.tv_check_no = Utils.findRequiredViewAsType(source, R.id.tv_check_no, "field 'tv_check_no'", TextView.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws, because the first one drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the views; code that runs after this reads null.
    target.headerWidget = null;
    target.ivBand = null;
    target.tvBandName = null;
    target.tvState = null;
    target.rcvOrderList = null;
    target.btnConfirmGoods = null;
    target.btnLogistics = null;
    target.btnPay = null;
    target.btnComment = null;
    target.llMain = null;
    target.tvOrderId = null;
    target.tvAddress = null;
    target.tvPayType = null;
    target.tvPayDate = null;
    target.tvSendDate = null;
    target.llCallCusts = null;
    target.tv_type = null;
    target.tvCheck = null;
    target.tv_check_no = null;
    target.ll_check = null;
    target.ll_address = null;
    target.tv_note = null;
  }
}
