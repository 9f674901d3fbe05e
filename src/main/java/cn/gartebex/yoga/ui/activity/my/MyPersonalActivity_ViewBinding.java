/*
 * Connects each of MyPersonalActivity's nine view fields to the view with its layout id, and
 * clears them again. The single-argument constructor uses the window's decor view as the root to
 * search. Each lookup is required and fails with a message naming the field when the view is
 * missing or of the wrong type.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class MyPersonalActivity_ViewBinding implements Unbinder {
  private MyPersonalActivity target;

  /**
   * Delegates with the whole window as the search root, so every id must exist in the activity's
   * content.
   */
  public MyPersonalActivity_ViewBinding(MyPersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPersonalActivity_ViewBinding(MyPersonalActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvSelectSex = Utils.findRequiredViewAsType(source, R.id.tv_select_sex, "field 'tvSelectSex'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvSelectCity = Utils.findRequiredViewAsType(source, R.id.tv_select_city, "field 'tvSelectCity'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPersonalActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.headerWidget = null;
    target.btnSave = null;
    target.ivAvatar = null;
    target.tvSelectSex = null;
    target.tvBirth = null;
    target.tvSelectCity = null;
    target.etContent = null;
    target.etNickname = null;
    target.tvLength = null;
  }
}
