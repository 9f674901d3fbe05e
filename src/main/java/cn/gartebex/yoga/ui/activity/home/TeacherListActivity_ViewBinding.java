/*
 * Looks up the five view fields of TeacherListActivity by id, and sets them back to null on
 * unbind, in ButterKnife's binding form.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeacherListActivity_ViewBinding implements Unbinder {
    private TeacherListActivity target;

    /**
     * When only the activity is given, the views are looked up from its window's decor view.
     */
    public TeacherListActivity_ViewBinding(TeacherListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeacherListActivity_ViewBinding(TeacherListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another class, with the quoted
        // field name in the message. This makes the layout hold all five views with these types.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.dbw = Utils.findRequiredViewAsType(source, R.id.flcl_course_main, "field 'dbw'", DataBuildWidget.class);
        target.rcvTeacherList = Utils.findRequiredViewAsType(source, R.id.rcv_teacher_list, "field 'rcvTeacherList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TeacherListActivity target = this.target;
        // A second unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is reset to null, which drops the activity's
        // references to these views.
        target.refreshLayout = null;
        target.headerWidget = null;
        target.mScrollView = null;
        target.dbw = null;
        target.rcvTeacherList = null;
    }
}
