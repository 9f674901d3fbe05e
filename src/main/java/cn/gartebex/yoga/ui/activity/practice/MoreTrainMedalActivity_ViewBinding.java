/*
 * Looks up MoreTrainMedalActivity's header widget and medal list by id under a root view and
 * stores them in its fields. unbind nulls both fields and throws if it is called twice on the same
 * binding.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class MoreTrainMedalActivity_ViewBinding implements Unbinder {
  private MoreTrainMedalActivity target;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be
   * attached.
   */
  public MoreTrainMedalActivity_ViewBinding(MoreTrainMedalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreTrainMedalActivity_ViewBinding(MoreTrainMedalActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.rcvMedalList = Utils.findRequiredViewAsType(source, R.id.rcv_medal_list, "field 'rcvMedalList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreTrainMedalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerWidget = null;
    target.rcvMedalList = null;
  }
}
