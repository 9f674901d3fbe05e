/*
 * Looks up the refresh layout, order list and DataBuildWidget in the fragment's layout and assigns
 * them to MyGoodsOrderFragment; unbind later nulls them and may be called only once.
 */
package cn.gartebex.yoga.ui.fragment.my.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGoodsOrderFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind, which is how a repeated unbind is detected.
   */
  private MyGoodsOrderFragment target;

  @UiThread
  public MyGoodsOrderFragment_ViewBinding(MyGoodsOrderFragment target, View source) {
    this.target = target;

    // Throws when the ID is missing or the view has another type, naming the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcvOrderList = Utils.findRequiredViewAsType(source, R.id.rcv_order_list, "field 'rcvOrderList'", RecyclerView.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
  }

  @Override
  public void unbind() {
    MyGoodsOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcvOrderList = null;
    target.dbw = null;
  }
}
