/*
 * Binds ScanTextActivity's header widget and text view by id, searching the window's decor view
 * unless a root is given, and sets both fields to null on unbind.
 */
package cn.gartebex.yoga.ui.activity.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class ScanTextActivity_ViewBinding implements Unbinder {
  private ScanTextActivity target;

  public ScanTextActivity_ViewBinding(ScanTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanTextActivity_ViewBinding(ScanTextActivity target, View source) {
    this.target = target;

    // Both views are required; a missing view or one of the wrong type fails binding with the
    // field name in the message.
    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.tvCanCopy = Utils.findRequiredViewAsType(source, R.id.tv_can_copy, "field 'tvCanCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanTextActivity target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerWidget = null;
    target.tvCanCopy = null;
  }
}
