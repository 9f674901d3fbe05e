/*
 * Binds the registration screen's views onto a RegisterFragment. The constructor resolves each id
 * in the root view, casts it and writes it into the fragment's package-visible field, which the
 * fragment's initData listeners then use. unbind clears those fields and the stored target.
 */
package cn.gartebex.yoga.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.llChbRead = Utils.findRequiredViewAsType(source, R.id.ll_chb_read, "field 'llChbRead'", LinearLayout.class);
    target.chbRead = Utils.findRequiredViewAsType(source, R.id.chb_read, "field 'chbRead'", CheckBox.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etVald = Utils.findRequiredViewAsType(source, R.id.et_vald, "field 'etVald'", EditText.class);
    target.etPaswd = Utils.findRequiredViewAsType(source, R.id.et_paswd, "field 'etPaswd'", EditText.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    // btnGetCode is bound as a Button, so the view with this id in the register layout must be a
    // Button or the lookup fails.
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChbRead = null;
    target.chbRead = null;
    target.etUsername = null;
    target.etVald = null;
    target.etPaswd = null;
    target.tvAgree = null;
    target.btnRegister = null;
    target.btnGetCode = null;
  }
}
