/*
 * Connects MyUserAndSafeActivity's view fields to the views in its layout and releases them again,
 * following ButterKnife's Unbinder contract. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches any given root view. Each field is found
 * by id and cast to its declared type, failing at once with the quoted field name if the view is
 * absent or of another type. unbind clears the target first, then nulls each field, so calling it
 * twice throws.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.SwitchButtonView;

public class MyUserAndSafeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind treats null as "already cleared".
   */
  private MyUserAndSafeActivity target;

  public MyUserAndSafeActivity_ViewBinding(MyUserAndSafeActivity target) {
    // Delegates with the window's decor view, the root under which the activity's content views
    // live.
    this(target, target.getWindow().getDecorView());
  }

  public MyUserAndSafeActivity_ViewBinding(MyUserAndSafeActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.sbvWechat = Utils.findRequiredViewAsType(source, R.id.sbv_wechat, "field 'sbvWechat'", SwitchButtonView.class);
    target.btnSetPasw = Utils.findRequiredViewAsType(source, R.id.btn_set_pasw, "field 'btnSetPasw'", Button.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.btnChangeMobile = Utils.findRequiredViewAsType(source, R.id.btn_change_mobile, "field 'btnChangeMobile'", Button.class);
    target.sbvWeibo = Utils.findRequiredViewAsType(source, R.id.sbv_weibo, "field 'sbvWeibo'", SwitchButtonView.class);
    target.sbvQq = Utils.findRequiredViewAsType(source, R.id.sbv_qq, "field 'sbvQq'", SwitchButtonView.class);
    target.llSettingsPw = Utils.findRequiredViewAsType(source, R.id.ll_settings_pw, "field 'llSettingsPw'", LinearLayout.class);
    target.llChangePw = Utils.findRequiredViewAsType(source, R.id.ll_change_pw, "field 'llChangePw'", LinearLayout.class);
    // The ll_scan field keeps its name as declared on the activity. Only the id and quoted name
    // must match it.
    target.ll_scan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'll_scan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyUserAndSafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind fail at the check above.
    this.target = null;

    // Nulling each field lets the views be released while the activity object may still be held
    // elsewhere.
    target.headerWidget = null;
    target.sbvWechat = null;
    target.btnSetPasw = null;
    target.tvLoginType = null;
    target.tvMobile = null;
    target.btnChangeMobile = null;
    target.sbvWeibo = null;
    target.sbvQq = null;
    target.llSettingsPw = null;
    target.llChangePw = null;
    target.ll_scan = null;
  }
}
