/*
 * Binds each annotated view field of MySettingsActivity to its view by id and clears those fields
 * again on unbind. The one-argument constructor searches under the activity window's decor view,
 * while the two-argument one accepts any root view. findRequiredViewAsType throws when a view is
 * missing or has the wrong type, naming the field in its message. unbind nulls every field and the
 * stored target, so a second call throws IllegalStateException.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class MySettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private MySettingsActivity target;

  public MySettingsActivity_ViewBinding(MySettingsActivity target) {
    // The decor view spans the whole window, so the layout must already be set before this
    // constructor runs, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MySettingsActivity_ViewBinding(MySettingsActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.tvExitLogin = Utils.findRequiredViewAsType(source, R.id.tv_exit_login, "field 'tvExitLogin'", TextView.class);
    target.tvToMypersonal = Utils.findRequiredViewAsType(source, R.id.tv_to_mypersonal, "field 'tvToMypersonal'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.tvUserSafe = Utils.findRequiredViewAsType(source, R.id.tv_user_safe, "field 'tvUserSafe'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tv_vip_date, "field 'tvVipDate'", TextView.class);
    target.tvPjgDate = Utils.findRequiredViewAsType(source, R.id.tv_pjg_date, "field 'tvPjgDate'", TextView.class);
    target.tvUserDetail = Utils.findRequiredViewAsType(source, R.id.tv_user_detail, "field 'tvUserDetail'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    target.tvSecretPolicy = Utils.findRequiredViewAsType(source, R.id.tv_secret_policy, "field 'tvSecretPolicy'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'", TextView.class);
    target.tvUnregister = Utils.findRequiredViewAsType(source, R.id.tv_unregister, "field 'tvUnregister'", TextView.class);
    target.tvSecretSetting = Utils.findRequiredViewAsType(source, R.id.tv_secret_setting, "field 'tvSecretSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    MySettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above
    // instead of touching the activity.
    this.target = null;

    target.headerWidget = null;
    target.tvExitLogin = null;
    target.tvToMypersonal = null;
    target.tvClearCache = null;
    target.tvUserSafe = null;
    target.tvFeedback = null;
    target.tvVipDate = null;
    target.tvPjgDate = null;
    target.tvUserDetail = null;
    target.tvAboutUs = null;
    target.tvSecretPolicy = null;
    target.tvDeliveryAddress = null;
    target.tvUnregister = null;
    target.tvSecretSetting = null;
  }
}
