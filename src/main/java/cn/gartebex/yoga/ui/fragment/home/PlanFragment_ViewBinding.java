/*
 * Binds the list and the scroll view of PlanFragment by resource id and nulls both fields on
 * unbind. A lookup throws when either view is missing or has another class. A second unbind
 * throws, because target is cleared first.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class PlanFragment_ViewBinding implements Unbinder {
  private PlanFragment target;

  public PlanFragment_ViewBinding(PlanFragment target, View source) {
    this.target = target;

    target.rcvPlanList = Utils.findRequiredViewAsType(source, R.id.rcv_plan_list, "field 'rcvPlanList'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvPlanList = null;
    target.mScrollView = null;
  }
}
