/*
 * Fills AttentionInfoFragment's refresh layout, list and status widget from the root view, and
 * nulls them again on unbind. findRequiredViewAsType throws when an id is missing or its view has
 * another type. The target is cleared before the fields, so only the first unbind call succeeds.
 */
package cn.gartebex.yoga.ui.fragment.find.attention;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionInfoFragment_ViewBinding implements Unbinder {

    private AttentionInfoFragment target;

    public AttentionInfoFragment_ViewBinding(AttentionInfoFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rcvAttInfoList = Utils.findRequiredViewAsType(source, R.id.rcv_att_info_list, "field 'rcvAttInfoList'", RecyclerView.class);
        target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
    }

    @Override
    public void unbind() {
        AttentionInfoFragment target = this.target;
        // Guards against a second unbind, which would otherwise run on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rcvAttInfoList = null;
        target.dbw = null;
    }
}
