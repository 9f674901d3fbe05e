/*
 * Connects PlanListActivity's five annotated fields to views found by id: the header, the plan
 * RecyclerView, the SmartRefreshLayout, the DataBuildWidget and the NestedScrollView. The
 * constructor fills them in that order and throws on the first id that is missing or of another
 * type. unbind clears all five once and rejects a second call.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlanListActivity_ViewBinding implements Unbinder {
  private PlanListActivity target;

  /**
   * Searches from the window's decor view, which covers the whole content layout.
   */
  public PlanListActivity_ViewBinding(PlanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlanListActivity_ViewBinding(PlanListActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.rcvPlanList = Utils.findRequiredViewAsType(source, R.id.rcv_plan_list, "field 'rcvPlanList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    PlanListActivity target = this.target;
    // Because this.target is set to null before the fields are cleared, any repeat call fails at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerWidget = null;
    target.rcvPlanList = null;
    target.refreshLayout = null;
    target.dbw = null;
    target.mScrollView = null;
  }
}
