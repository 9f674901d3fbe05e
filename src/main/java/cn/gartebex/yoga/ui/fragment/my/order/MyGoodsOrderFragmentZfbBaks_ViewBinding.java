/*
 * Binds three views of MyGoodsOrderFragmentZfbBaks from an inflated layout by their IDs and later
 * clears them. The constructor must run first, and unbind succeeds only once.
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

public class MyGoodsOrderFragmentZfbBaks_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a second unbind finds null and throws.
   */
  private MyGoodsOrderFragmentZfbBaks target;

  @UiThread
  public MyGoodsOrderFragmentZfbBaks_ViewBinding(MyGoodsOrderFragmentZfbBaks target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that ID or the view is not of the given class.
    // The quoted field name appears in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcvOrderList = Utils.findRequiredViewAsType(source, R.id.rcv_order_list, "field 'rcvOrderList'", RecyclerView.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
  }

  @Override
  public void unbind() {
    MyGoodsOrderFragmentZfbBaks target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcvOrderList = null;
    target.dbw = null;
  }
}
