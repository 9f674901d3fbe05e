/*
 * Binds SearchPlanFragment's four view fields to views in the given layout through Butter Knife,
 * and releases them in unbind. Each lookup is required, so a missing id or a wrong view type fails
 * at once with a message that names the field. unbind clears the target first, so a second call
 * throws IllegalStateException instead of clearing the fields again.
 */
package cn.gartebex.yoga.ui.fragment.search;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchPlanFragment_ViewBinding implements Unbinder {
  private SearchPlanFragment target;

  public SearchPlanFragment_ViewBinding(SearchPlanFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
    target.rcvPlanList = Utils.findRequiredViewAsType(source, R.id.rcv_plan_list, "field 'rcvPlanList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mScrollView = null;
    target.dbw = null;
    target.rcvPlanList = null;
  }
}
