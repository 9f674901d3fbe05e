/*
 * Connects TOP10Activity's header widget and list fields to views found in a source view, and
 * nulls them on unbind. The one-argument form searches the window's decor view. A missing view or
 * a wrong type makes Butter Knife throw, and a second unbind throws IllegalStateException.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class TOP10Activity_ViewBinding implements Unbinder {
  private TOP10Activity target;

  public TOP10Activity_ViewBinding(TOP10Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TOP10Activity_ViewBinding(TOP10Activity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.rcvTop10List = Utils.findRequiredViewAsType(source, R.id.rcv_top10_list, "field 'rcvTop10List'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TOP10Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the null check above.
    this.target = null;

    target.headerWidget = null;
    target.rcvTop10List = null;
  }
}
