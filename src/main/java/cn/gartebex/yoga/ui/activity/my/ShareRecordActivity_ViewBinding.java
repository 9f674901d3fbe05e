/*
 * Connects ShareRecordActivity to its layout. The constructor finds the header, the record
 * RecyclerView, the refresh layout and the DataBuildWidget by id and assigns them to the
 * activity's fields, and unbind() nulls the same four. The one-argument form searches from the
 * window's decor view.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareRecordActivity_ViewBinding implements Unbinder {

    private ShareRecordActivity target;

    public ShareRecordActivity_ViewBinding(ShareRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareRecordActivity_ViewBinding(ShareRecordActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.rcvShareList = Utils.findRequiredViewAsType(source, R.id.rcv_share_list, "field 'rcvShareList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
    }

    @Override
    public void unbind() {
        ShareRecordActivity target = this.target;
        // A second unbind() throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.rcvShareList = null;
        target.refreshLayout = null;
        target.dbw = null;
    }
}
