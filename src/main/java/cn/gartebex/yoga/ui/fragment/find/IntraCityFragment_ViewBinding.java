/*
 * Connects each annotated view field of IntraCityFragment to its view in the inflated layout, and
 * clears them again on unbind. The constructor must run before the fragment touches any bound
 * view, and unbind may be called only once.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class IntraCityFragment_ViewBinding implements Unbinder {
    private IntraCityFragment target;

    /**
     * Each lookup throws an error naming the field if the id is missing from source or the view
     * has another type, so a layout change shows up here rather than as a later null.
     */
    public IntraCityFragment_ViewBinding(IntraCityFragment target, View source) {
        this.target = target;

        target.rcvICityList = Utils.findRequiredViewAsType(source, R.id.rcv_icity_list, "field 'rcvICityList'", RecyclerView.class);
        target.rcvAssociationList = Utils.findRequiredViewAsType(source, R.id.rcv_association_list, "field 'rcvAssociationList'", RecyclerView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.ivYogaPool = Utils.findRequiredViewAsType(source, R.id.iv_yoga_pool, "field 'ivYogaPool'", ImageView.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_is_vip, "field 'ivIsVip'", ImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.cbAtt = Utils.findRequiredViewAsType(source, R.id.cb_att, "field 'cbAtt'", CheckBox.class);
        target.tvMoreYoga = Utils.findRequiredViewAsType(source, R.id.tv_more_yoga, "field 'tvMoreYoga'", TextView.class);
        target.tvMoreUser = Utils.findRequiredViewAsType(source, R.id.tv_more_user, "field 'tvMoreUser'", TextView.class);
        target.llYogaPool = Utils.findRequiredViewAsType(source, R.id.ll_yoga_pool, "field 'llYogaPool'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IntraCityFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is released first, then every bound field is set to null, so the fragment no
        // longer holds these views after unbinding.
        this.target = null;

        target.rcvICityList = null;
        target.rcvAssociationList = null;
        target.ivLogo = null;
        target.ivYogaPool = null;
        target.llLocation = null;
        target.tvCity = null;
        target.tvName = null;
        target.ivIsVip = null;
        target.tvAddress = null;
        target.cbAtt = null;
        target.tvMoreYoga = null;
        target.tvMoreUser = null;
        target.llYogaPool = null;
    }
}
