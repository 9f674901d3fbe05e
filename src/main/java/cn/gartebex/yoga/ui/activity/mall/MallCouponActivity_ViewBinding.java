/*
 * Assigns MallCouponActivity's four @BindView fields from its layout and sets them back to null on
 * unbind. The constructor has to run before the activity reads those fields, and unbind may run
 * only once.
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

public class MallCouponActivity_ViewBinding implements Unbinder {
  private MallCouponActivity target;

  public MallCouponActivity_ViewBinding(MallCouponActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view is not of the named type, so a layout
   * change shows up here at bind time.
   */
  public MallCouponActivity_ViewBinding(MallCouponActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
    target.rcvMallList = Utils.findRequiredViewAsType(source, R.id.rcv_mall_list, "field 'rcvMallList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MallCouponActivity target = this.target;
    // A second unbind throws, because the first one drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerWidget = null;
    target.refreshLayout = null;
    target.dbw = null;
    target.rcvMallList = null;
  }
}
