/*
 * Binds the views of CustomObjActivity's layout to its fields and clears them again. A constructor
 * looks up each view by id under a root view and stores it in the matching field of the activity.
 * unbind later sets every one of those fields to null, and each binding object allows it only
 * once. Construction has to happen after the activity's content view is set, because every lookup
 * is required and fails when an id is missing from the tree.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.MyProgressBar;
import cn.gartebex.yoga.ui.widget.ProgressView;

/**
 * Implements Unbinder, so the caller keeps this object and calls unbind when the activity's views
 * should be released.
 */
public class CustomObjActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private CustomObjActivity target;

  /**
   * Searches the activity's whole window, starting from its decor view, so any view in the content
   * layout can be found.
   */
  public CustomObjActivity_ViewBinding(CustomObjActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills all 29 fields in declaration order. The first missing or wrongly typed view stops
   * construction with an exception and leaves the later fields unset.
   */
  public CustomObjActivity_ViewBinding(CustomObjActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error that is thrown when the id is absent or
    // the view has another type.
    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressView.class);
    // Six rates follow, each a TextView paired with a MyProgressBar, and all are bound the same
    // way.
    target.tvTdRate = Utils.findRequiredViewAsType(source, R.id.tv_td_rate, "field 'tvTdRate'", TextView.class);
    target.mpbTdRate = Utils.findRequiredViewAsType(source, R.id.mpb_td_rate, "field 'mpbTdRate'", MyProgressBar.class);
    target.tvTtaRate = Utils.findRequiredViewAsType(source, R.id.tv_tta_rate, "field 'tvTtaRate'", TextView.class);
    target.mpbTtaRate = Utils.findRequiredViewAsType(source, R.id.mpb_tta_rate, "field 'mpbTtaRate'", MyProgressBar.class);
    target.tvVtRate = Utils.findRequiredViewAsType(source, R.id.tv_vt_rate, "field 'tvVtRate'", TextView.class);
    target.mpbVtRate = Utils.findRequiredViewAsType(source, R.id.mpb_vt_rate, "field 'mpbVtRate'", MyProgressBar.class);
    target.tvRwRate = Utils.findRequiredViewAsType(source, R.id.tv_rw_rate, "field 'tvRwRate'", TextView.class);
    target.mpbRwRate = Utils.findRequiredViewAsType(source, R.id.mpb_rw_rate, "field 'mpbRwRate'", MyProgressBar.class);
    target.tvRtRate = Utils.findRequiredViewAsType(source, R.id.tv_rt_rate, "field 'tvRtRate'", TextView.class);
    target.mpbRtRate = Utils.findRequiredViewAsType(source, R.id.mpb_rt_rate, "field 'mpbRtRate'", MyProgressBar.class);
    target.tvGuRate = Utils.findRequiredViewAsType(source, R.id.tv_gu_rate, "field 'tvGuRate'", TextView.class);
    target.mpbGuRate = Utils.findRequiredViewAsType(source, R.id.mpb_gu_rate, "field 'mpbGuRate'", MyProgressBar.class);
    // Six CheckBox fields follow, each one next to the TextView whose id has the same suffix.
    target.cbDays = Utils.findRequiredViewAsType(source, R.id.cb_days, "field 'cbDays'", CheckBox.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.cbDayTimes = Utils.findRequiredViewAsType(source, R.id.cb_day_times, "field 'cbDayTimes'", CheckBox.class);
    target.tvDayTimes = Utils.findRequiredViewAsType(source, R.id.tv_day_times, "field 'tvDayTimes'", TextView.class);
    target.cbVideoLength = Utils.findRequiredViewAsType(source, R.id.cb_video_length, "field 'cbVideoLength'", CheckBox.class);
    target.tvVideoLength = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
    target.cbDayWeight = Utils.findRequiredViewAsType(source, R.id.cb_day_weight, "field 'cbDayWeight'", CheckBox.class);
    target.tvDayWeight = Utils.findRequiredViewAsType(source, R.id.tv_day_weight, "field 'tvDayWeight'", TextView.class);
    target.cbSteps = Utils.findRequiredViewAsType(source, R.id.cb_steps, "field 'cbSteps'", CheckBox.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tvSteps'", TextView.class);
    target.cbGetup = Utils.findRequiredViewAsType(source, R.id.cb_getup, "field 'cbGetup'", CheckBox.class);
    target.tvGetup = Utils.findRequiredViewAsType(source, R.id.tv_getup, "field 'tvGetup'", TextView.class);
    // Two standalone TextViews and the button end the list, and none of them has a paired widget.
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.btnCobj = Utils.findRequiredViewAsType(source, R.id.btn_cobj, "field 'btnCobj'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the field be cleared before the activity's references are
    // nulled.
    CustomObjActivity target = this.target;
    // A second call finds the field already null and throws instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the released views. The set of
    // fields matches the constructor's exactly.
    target.headerWidget = null;
    target.progress = null;
    target.tvTdRate = null;
    target.mpbTdRate = null;
    target.tvTtaRate = null;
    target.mpbTtaRate = null;
    target.tvVtRate = null;
    target.mpbVtRate = null;
    target.tvRwRate = null;
    target.mpbRwRate = null;
    target.tvRtRate = null;
    target.mpbRtRate = null;
    target.tvGuRate = null;
    target.mpbGuRate = null;
    target.cbDays = null;
    target.tvDays = null;
    target.cbDayTimes = null;
    target.tvDayTimes = null;
    target.cbVideoLength = null;
    target.tvVideoLength = null;
    target.cbDayWeight = null;
    target.tvDayWeight = null;
    target.cbSteps = null;
    target.tvSteps = null;
    target.cbGetup = null;
    target.tvGetup = null;
    target.tvLength = null;
    target.tvUnit = null;
    target.btnCobj = null;
  }
}
