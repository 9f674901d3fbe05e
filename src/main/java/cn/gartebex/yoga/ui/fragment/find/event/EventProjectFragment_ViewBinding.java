/*
 * Links EventProjectFragment's rcvPlanList to the R.id.rcv_plan_list view of a layout and releases
 * it on unbind, which may run only once.
 */
package cn.gartebex.yoga.ui.fragment.find.event;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class EventProjectFragment_ViewBinding implements Unbinder {
  private EventProjectFragment target;

  @UiThread
  public EventProjectFragment_ViewBinding(EventProjectFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.rcvPlanList = Utils.findRequiredViewAsType(source, R.id.rcv_plan_list, "field 'rcvPlanList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventProjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the field null, a response that arrives later is skipped by the fragment's callback.
    target.rcvPlanList = null;
  }
}
