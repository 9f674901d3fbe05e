/*
 * Fills the header, refresh-layout and list fields of the attention-list activity from its view
 * tree and nulls them on unbind. Each required lookup throws with the quoted field name if the ID
 * is absent or the view has the wrong type. unbind throws on a second call because the stored
 * target is cleared first.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAttentionInfoActivity_ViewBinding implements Unbinder {
    private MyAttentionInfoActivity target;

    @UiThread
    public MyAttentionInfoActivity_ViewBinding(MyAttentionInfoActivity target) {
        // With no root given, the decor view of the activity's window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAttentionInfoActivity_ViewBinding(MyAttentionInfoActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rcvAttInfoList = Utils.findRequiredViewAsType(source, R.id.rcv_att_info_list, "field 'rcvAttInfoList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAttentionInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.refreshLayout = null;
        target.rcvAttInfoList = null;
    }
}
