/*
 * Binds IntegralGoodsActivity's header, list, refresh layout and data-state fields to the views
 * with matching ids, and clears them again. The one-argument constructor searches the window's
 * decor view, and findRequiredViewAsType fails if an id is missing or the view has another type,
 * naming the field in its message. unbind nulls every field and the target, so a second unbind
 * throws IllegalStateException.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralGoodsActivity_ViewBinding implements Unbinder {
    private IntegralGoodsActivity target;

    public IntegralGoodsActivity_ViewBinding(IntegralGoodsActivity target) {
        // The default source is the activity window's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public IntegralGoodsActivity_ViewBinding(IntegralGoodsActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.rcvRecList = Utils.findRequiredViewAsType(source, R.id.rcv_rec_list, "field 'rcvRecList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
    }

    @Override
    public void unbind() {
        IntegralGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.rcvRecList = null;
        target.refreshLayout = null;
        target.dbw = null;
    }
}
