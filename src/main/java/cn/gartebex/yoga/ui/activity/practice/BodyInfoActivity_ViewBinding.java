/*
 * Connects a BodyInfoActivity to the views in its layout. The constructors look up each required
 * view by id, cast it to the field's type and store it in the matching activity field, and unbind
 * sets those fields back to null. Lookups go through ButterKnife's Utils.findRequiredViewAsType,
 * which throws an error naming the field when a view is missing or has the wrong type.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class BodyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private BodyInfoActivity target;

  /**
   * Uses the window's decor view as the root, so ids are searched in the whole activity window.
   */
  public BodyInfoActivity_ViewBinding(BodyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in order, so a missing id stops the constructor and leaves later fields
   * unset.
   */
  public BodyInfoActivity_ViewBinding(BodyInfoActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.btnAddData = Utils.findRequiredViewAsType(source, R.id.btn_add_data, "field 'btnAddData'", Button.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.etChest = Utils.findRequiredViewAsType(source, R.id.et_chest, "field 'etChest'", EditText.class);
    target.etWaist = Utils.findRequiredViewAsType(source, R.id.et_waist, "field 'etWaist'", EditText.class);
    target.etButtocks = Utils.findRequiredViewAsType(source, R.id.et_buttocks, "field 'etButtocks'", EditText.class);
    target.etBmi = Utils.findRequiredViewAsType(source, R.id.et_bmi, "field 'etBmi'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etHeartRate = Utils.findRequiredViewAsType(source, R.id.et_heartRate, "field 'etHeartRate'", EditText.class);
    target.etMaxHeartRate = Utils.findRequiredViewAsType(source, R.id.et_max_heart_rate, "field 'etMaxHeartRate'", EditText.class);
    target.btnDataTable = Utils.findRequiredViewAsType(source, R.id.btn_data_table, "field 'btnDataTable'", Button.class);
  }

  @Override
  public void unbind() {
    BodyInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity.
    this.target = null;

    target.headerWidget = null;
    target.btnAddData = null;
    target.etWeight = null;
    target.etChest = null;
    target.etWaist = null;
    target.etButtocks = null;
    target.etBmi = null;
    target.etHeight = null;
    target.etHeartRate = null;
    target.etMaxHeartRate = null;
    target.btnDataTable = null;
  }
}
