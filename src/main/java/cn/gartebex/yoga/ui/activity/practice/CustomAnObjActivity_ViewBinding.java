/*
 * Connects a CustomAnObjActivity to its header, submit button, the six goal inputs and the
 * linearPhonePaswd layout. The constructors find each view by id in the given root, cast it with
 * ButterKnife's findRequiredViewAsType, which throws an error naming the field when a view is
 * missing, and store it in the activity. unbind nulls every field once and throws if called again.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class CustomAnObjActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind.
   */
  private CustomAnObjActivity target;

  /**
   * Uses the window's decor view, so ids are searched across the whole activity window.
   */
  public CustomAnObjActivity_ViewBinding(CustomAnObjActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in order, so the first missing id stops the constructor and leaves later
   * fields unset.
   */
  public CustomAnObjActivity_ViewBinding(CustomAnObjActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btn_custom, "field 'btnCustom'", Button.class);
    target.etDays = Utils.findRequiredViewAsType(source, R.id.et_days, "field 'etDays'", EditText.class);
    target.linearPhonePaswd = Utils.findRequiredViewAsType(source, R.id.linear_phone_paswd, "field 'linearPhonePaswd'", LinearLayout.class);
    target.etTimes = Utils.findRequiredViewAsType(source, R.id.et_times, "field 'etTimes'", EditText.class);
    target.etVideos = Utils.findRequiredViewAsType(source, R.id.et_videos, "field 'etVideos'", EditText.class);
    target.etWeights = Utils.findRequiredViewAsType(source, R.id.et_weights, "field 'etWeights'", EditText.class);
    target.etSteps = Utils.findRequiredViewAsType(source, R.id.et_steps, "field 'etSteps'", EditText.class);
    target.etDates = Utils.findRequiredViewAsType(source, R.id.et_dates, "field 'etDates'", EditText.class);
  }

  @Override
  public void unbind() {
    CustomAnObjActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity.
    this.target = null;

    target.headerWidget = null;
    target.btnCustom = null;
    target.etDays = null;
    target.linearPhonePaswd = null;
    target.etTimes = null;
    target.etVideos = null;
    target.etWeights = null;
    target.etSteps = null;
    target.etDates = null;
  }
}
