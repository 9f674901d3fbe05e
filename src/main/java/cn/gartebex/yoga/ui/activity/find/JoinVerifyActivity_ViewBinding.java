/*
 * Finds the header and list views of JoinVerifyActivity by id and stores them in its fields, then
 * clears them on unbind. The one-argument constructor searches the window's decor view. unbind may
 * run once only, and a second call throws IllegalStateException.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class JoinVerifyActivity_ViewBinding implements Unbinder {
  private JoinVerifyActivity target;

  public JoinVerifyActivity_ViewBinding(JoinVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinVerifyActivity_ViewBinding(JoinVerifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type.
    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JoinVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerWidget = null;
    target.rcvList = null;
  }
}
