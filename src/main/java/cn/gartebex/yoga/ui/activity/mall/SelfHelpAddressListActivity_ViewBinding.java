/*
 * Binds the pickup-address screen's header, refresh layout, address RecyclerView and
 * DataBuildWidget to the activity's fields by id, and sets them to null on unbind. The
 * one-argument constructor searches the window's decor view. Butter Knife's findRequiredViewAsType
 * throws when a view is missing or has the wrong type, so the layout must contain all four ids.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelfHelpAddressListActivity_ViewBinding implements Unbinder {
  private SelfHelpAddressListActivity target;

  public SelfHelpAddressListActivity_ViewBinding(SelfHelpAddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelfHelpAddressListActivity_ViewBinding(SelfHelpAddressListActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcvAddressList = Utils.findRequiredViewAsType(source, R.id.rcv_address_list, "field 'rcvAddressList'", RecyclerView.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
  }

  @Override
  public void unbind() {
    SelfHelpAddressListActivity target = this.target;
    // Unbinding twice is refused: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerWidget = null;
    target.refreshLayout = null;
    target.rcvAddressList = null;
    target.dbw = null;
  }
}
