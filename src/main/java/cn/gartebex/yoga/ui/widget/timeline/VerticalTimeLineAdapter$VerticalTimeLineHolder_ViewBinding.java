/*
 * Looks up the holder's top line, dot and two frames by id in the row view and stores them in its
 * fields; unbind clears those fields and drops the held holder.
 */
package cn.gartebex.yoga.ui.widget.timeline;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class VerticalTimeLineAdapter$VerticalTimeLineHolder_ViewBinding implements Unbinder {
  private VerticalTimeLineAdapter.VerticalTimeLineHolder target;

  public VerticalTimeLineAdapter$VerticalTimeLineHolder_ViewBinding(VerticalTimeLineAdapter.VerticalTimeLineHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the row view or,
    // for the frames, is not a FrameLayout.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    target.flLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    target.flCenter = Utils.findRequiredViewAsType(source, R.id.fl_center, "field 'flCenter'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VerticalTimeLineAdapter.VerticalTimeLineHolder target = this.target;
    // unbind works once; a second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLine = null;
    target.dot = null;
    target.flLeft = null;
    target.flCenter = null;
  }
}
