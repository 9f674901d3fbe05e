/*
 * Binds the cart screen's nine view fields to the views with matching ids, searched from the
 * activity window's decor view or from a given root, and clears them in unbind. Every lookup is
 * required and type-checked, so the layout must contain all nine ids with these view types. unbind
 * may run only once: it drops the target first and throws IllegalStateException if the target is
 * already gone.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.CheckBoxSample;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CartListActivity_ViewBinding implements Unbinder {
  private CartListActivity target;

  public CartListActivity_ViewBinding(CartListActivity target) {
    // This form works only after the activity has set its content view, since the lookups search
    // the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CartListActivity_ViewBinding(CartListActivity target, View source) {
    // The target is kept so unbind knows which activity's fields to clear.
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.rcvCartList = Utils.findRequiredViewAsType(source, R.id.rcv_cart_list, "field 'rcvCartList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.dataStateWidget = Utils.findRequiredViewAsType(source, R.id.data_state_widget, "field 'dbw'", DataBuildWidget.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBoxSample.class);
    target.llSelectAll = Utils.findRequiredViewAsType(source, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    target.tvToatalFee = Utils.findRequiredViewAsType(source, R.id.tv_toatal_fee, "field 'tvToatalFee'", TextView.class);
    target.tvFavFee = Utils.findRequiredViewAsType(source, R.id.tv_fav_fee, "field 'tvFavFee'", TextView.class);
    target.btnBalance = Utils.findRequiredViewAsType(source, R.id.btn_balance, "field 'btnBalance'", Button.class);
  }

  @Override
  public void unbind() {
    CartListActivity target = this.target;
    // A null target means unbind already ran, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, leaving every bound field
    // empty after this call.
    target.headerWidget = null;
    target.rcvCartList = null;
    target.refreshLayout = null;
    target.dataStateWidget = null;
    target.cbSelectAll = null;
    target.llSelectAll = null;
    target.tvToatalFee = null;
    target.tvFavFee = null;
    target.btnBalance = null;
  }
}
