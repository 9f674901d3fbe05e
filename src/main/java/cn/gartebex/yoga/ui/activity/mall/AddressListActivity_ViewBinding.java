/*
 * Connects the address list screen's five view fields to the views with matching ids and releases
 * them again. The one-argument constructor searches the activity window's decor view, so it must
 * run after the content view is set. Each lookup is required and checked against the field's type.
 * unbind nulls every field and the stored target, and a second call throws IllegalStateException.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // The decor view is the root of the whole window, so every view in the layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcvAddressList = Utils.findRequiredViewAsType(source, R.id.rcv_address_list, "field 'rcvAddressList'", RecyclerView.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.data_state_widget, "field 'dbw'", DataBuildWidget.class);
    target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'btnAddAddress'", Button.class);
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail instead of nulling the fields
    // again.
    this.target = null;

    target.headerWidget = null;
    target.refreshLayout = null;
    target.rcvAddressList = null;
    target.dbw = null;
    target.btnAddAddress = null;
  }
}
