/*
 * Binds the activity's four view fields by id from a root view and clears them again on unbind.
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

public class VipGoodsActivity_ViewBinding implements Unbinder {
  private VipGoodsActivity target;

  public VipGoodsActivity_ViewBinding(VipGoodsActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VipGoodsActivity_ViewBinding(VipGoodsActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.rcvRecList = Utils.findRequiredViewAsType(source, R.id.rcv_rec_list, "field 'rcvRecList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
  }

  @Override
  public void unbind() {
    VipGoodsActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerWidget = null;
    target.rcvRecList = null;
    target.refreshLayout = null;
    target.dbw = null;
  }
}
