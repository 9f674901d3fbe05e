/*
 * Binds each @BindView field of AddressAddActivity to its view by id and clears them all again on
 * unbind. The single-argument constructor uses the window's decor view as the root for the
 * lookups. A missing id, or a view of the wrong type, makes the constructor throw an exception
 * that names the field.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.CheckBoxSample;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class AddressAddActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private AddressAddActivity target;

    public AddressAddActivity_ViewBinding(AddressAddActivity target) {
        // The decor view contains the content layout, so every view in activity_address_add can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    public AddressAddActivity_ViewBinding(AddressAddActivity target, View source) {
        this.target = target;

        // The layout ids and the declared field types must match, or this lookup fails while the
        // screen is being created.
        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.tvOpenContacts = Utils.findRequiredViewAsType(source, R.id.tv_open_contacts, "field 'tvOpenContacts'", TextView.class);
        target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'etReceiver'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.tvSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to, "field 'tvSendTo'", TextView.class);
        target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
        target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBoxSample.class);
        target.llSetDefault = Utils.findRequiredViewAsType(source, R.id.ll_set_default, "field 'llSetDefault'", LinearLayout.class);
        target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'btnAddAddress'", Button.class);
    }

    @Override
    public void unbind() {
        AddressAddActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is detached before its fields are nulled, so any later unbind sees the
        // cleared state.
        this.target = null;

        target.headerWidget = null;
        target.tvOpenContacts = null;
        target.etReceiver = null;
        target.etMobile = null;
        target.tvSendTo = null;
        target.etDetailAddress = null;
        target.cbDefault = null;
        target.llSetDefault = null;
        target.btnAddAddress = null;
    }

}
