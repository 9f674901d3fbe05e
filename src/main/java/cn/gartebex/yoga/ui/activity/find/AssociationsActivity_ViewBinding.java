/*
 * Binds the activity's eight view fields to views found by id under a root view, which defaults to
 * the window's decor view, and sets them back to null on unbind. Each lookup is required and
 * typed, so a missing id or a wrong view type fails during binding, with the quoted field name in
 * the error.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssociationsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where it is set to null to mark the binding as cleared.
     */
    private AssociationsActivity target;

    @UiThread
    public AssociationsActivity_ViewBinding(AssociationsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssociationsActivity_ViewBinding(AssociationsActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.dbw = Utils.findRequiredViewAsType(source, R.id.db_loading, "field 'dbw'", DataBuildWidget.class);
        target.rcvAssociationsList = Utils.findRequiredViewAsType(source, R.id.rcv_associations_list, "field 'rcvAssociationsList'", RecyclerView.class);
        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.ivAssPics = Utils.findRequiredViewAsType(source, R.id.iv_ass_pics,"field 'ivAssPics'",ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tvTitle'",TextView.class);
        target.llSendPost = Utils.findRequiredViewAsType(source,R.id.ll_send_post,"field 'llSendPost'",LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AssociationsActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mScrollView = null;
        target.dbw = null;
        target.rcvAssociationsList = null;
        target.headerWidget = null;
        target.ivAssPics = null;
        target.tvTitle = null;
        target.llSendPost = null;
    }
}
