/*
 * Butter Knife-style view binding for ModifyPwdActivity: the constructor looks up each view by its
 * id under a root view and stores it in the matching activity field, and unbind clears all the
 * fields again.
 */
package cn.gartebex.yoga.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        // Without an explicit root, the whole window's decor view is searched, so any view in the
        // activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the given description, which names the field, when the
        // id is missing or the view has another type, so a layout mismatch shows up at bind time.
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.linearPhoneUser = Utils.findRequiredViewAsType(source, R.id.linear_phone_user, "field 'linearPhoneUser'", LinearLayout.class);
        target.etVald = Utils.findRequiredViewAsType(source, R.id.et_vald, "field 'etVald'", EditText.class);
        target.linearPhoneVald = Utils.findRequiredViewAsType(source, R.id.linear_phone_vald, "field 'linearPhoneVald'", LinearLayout.class);
        target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        target.etPaswdNew = Utils.findRequiredViewAsType(source, R.id.et_paswd_new, "field 'etPaswdNew'", EditText.class);
        target.linearPhonePaswdNew = Utils.findRequiredViewAsType(source, R.id.linear_phone_paswd_new, "field 'linearPhonePaswdNew'", LinearLayout.class);
        target.etRepaswd = Utils.findRequiredViewAsType(source, R.id.et_repaswd, "field 'etRepaswd'", EditText.class);
        target.linearPhoneRepaswdNew = Utils.findRequiredViewAsType(source, R.id.linear_phone_repaswd_new, "field 'linearPhoneRepaswdNew'", LinearLayout.class);
        target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first so this binding no longer holds the activity.
        this.target = null;

        target.etUsername = null;
        target.linearPhoneUser = null;
        target.etVald = null;
        target.linearPhoneVald = null;
        target.btnGetCode = null;
        target.etPaswdNew = null;
        target.linearPhonePaswdNew = null;
        target.etRepaswd = null;
        target.linearPhoneRepaswdNew = null;
        target.btnRegister = null;
        target.content = null;
    }
}
