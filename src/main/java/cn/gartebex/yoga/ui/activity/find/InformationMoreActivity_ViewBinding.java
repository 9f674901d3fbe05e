/*
 * Binds the header, refresh layout and list of InformationMoreActivity to its fields and nulls
 * them on unbind, searching the decor view when no root is given.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationMoreActivity_ViewBinding implements Unbinder {
    private InformationMoreActivity target;

    public InformationMoreActivity_ViewBinding(InformationMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InformationMoreActivity_ViewBinding(InformationMoreActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        // Each lookup throws if its id is missing or the view has another class, so all three
        // views must be present in the layout.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rcvMoreList = Utils.findRequiredViewAsType(source, R.id.rcv_more_list, "field 'rcvMoreList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InformationMoreActivity target = this.target;
        // Unbinding twice throws, since the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.smartRefreshLayout = null;
        target.rcvMoreList = null;
    }
}
