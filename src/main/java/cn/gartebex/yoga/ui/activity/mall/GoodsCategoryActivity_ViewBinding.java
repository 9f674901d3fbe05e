/*
 * Looks up five views of a GoodsCategoryActivity by resource id and stores each in a field of that
 * activity, then clears those fields again on unbind. The constructor does every lookup at once
 * and keeps the activity in target. unbind treats target as a one-shot flag, so it must come after
 * construction and run only once.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.samluys.filtertab.FilterTabView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsCategoryActivity_ViewBinding implements Unbinder {
    private GoodsCategoryActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set or the first lookup fails.
     */
    public GoodsCategoryActivity_ViewBinding(GoodsCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GoodsCategoryActivity_ViewBinding(GoodsCategoryActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.ftbFilter = Utils.findRequiredViewAsType(source, R.id.ftb_filter, "field 'ftbFilter'", FilterTabView.class);
        target.rcvGoodsList = Utils.findRequiredViewAsType(source, R.id.rcv_goods_list, "field 'rcvGoodsList'", RecyclerView.class);
        target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GoodsCategoryActivity target = this.target;
        // A second unbind call lands here, because the line below leaves target null after the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.ftbFilter = null;
        target.rcvGoodsList = null;
        target.dbw = null;
        target.refreshLayout = null;
    }
}
