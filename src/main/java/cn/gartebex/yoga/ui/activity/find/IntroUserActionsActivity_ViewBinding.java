/*
 * Binds the five view fields of IntroUserActionsActivity to views found by id under a root view,
 * and clears those fields again on unbind.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntroUserActionsActivity_ViewBinding implements Unbinder {
  private IntroUserActionsActivity target;

  public IntroUserActionsActivity_ViewBinding(IntroUserActionsActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IntroUserActionsActivity_ViewBinding(IntroUserActionsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcvIntrUserList = Utils.findRequiredViewAsType(source, R.id.rcv_intr_user_list, "field 'rcvIntrUserList'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    IntroUserActionsActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerWidget = null;
    target.dbw = null;
    target.refreshLayout = null;
    target.rcvIntrUserList = null;
    target.mScrollView = null;
  }
}
