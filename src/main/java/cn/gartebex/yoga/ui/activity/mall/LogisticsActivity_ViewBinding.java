/*
 * Binds LogisticsActivity's header, order list and timeline fields to the views with matching ids,
 * and clears them in unbind. The one-argument constructor looks in the window's decor view, and
 * findRequiredViewAsType fails when an id is missing or the view has the wrong type. A second
 * unbind throws because the target is already null.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.timeline.VerticalTimeLineWidget;

public class LogisticsActivity_ViewBinding implements Unbinder {
    private LogisticsActivity target;

    public LogisticsActivity_ViewBinding(LogisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.rcvOrderList = Utils.findRequiredViewAsType(source, R.id.rcv_order_list, "field 'rcvOrderList'", RecyclerView.class);
        // The raw VerticalTimeLineWidget class is used for the cast, so the field's type argument
        // is not checked.
        target.vtline = Utils.findRequiredViewAsType(source, R.id.vtline, "field 'vtline'", VerticalTimeLineWidget.class);
    }

    @Override
    public void unbind() {
        LogisticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.rcvOrderList = null;
        target.vtline = null;
    }
}
