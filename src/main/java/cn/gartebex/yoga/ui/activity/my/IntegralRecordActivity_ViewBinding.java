/*
 * Binds the five view fields of IntegralRecordActivity from a root view and clears them again. The
 * one-argument constructor uses the window's decor view as that root. Each lookup throws if the id
 * is missing or the view has a different type. unbind nulls every bound field and may be called
 * only once.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralRecordActivity_ViewBinding implements Unbinder {
    private IntegralRecordActivity target;

    public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.rcvIntegralList = Utils.findRequiredViewAsType(source, R.id.rcv_integral_list, "field 'rcvIntegralList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
        target.mScrollView = Utils.findRequiredViewAsType(source,R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        IntegralRecordActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.rcvIntegralList = null;
        target.refreshLayout = null;
        target.dbw = null;
        target.mScrollView=null;
    }
}
