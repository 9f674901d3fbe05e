/*
 * Wires a SearchTeacherFragment to its layout. The constructor finds four views by ID in the given
 * root and stores them in the fragment's fields. unbind later clears those fields and drops the
 * held fragment, and it may run only once.
 */
package cn.gartebex.yoga.ui.fragment.search;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchTeacherFragment_ViewBinding implements Unbinder {
  private SearchTeacherFragment target;

  public SearchTeacherFragment_ViewBinding(SearchTeacherFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the ID is absent or the view
    // has another type, so the layout must hold all four IDs.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.data_build_widget, "field 'dbw'", DataBuildWidget.class);
    target.rcvTeacherList = Utils.findRequiredViewAsType(source, R.id.rcv_teacher_list, "field 'rcvTeacherList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchTeacherFragment target = this.target;
    // A second unbind call fails here because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mScrollView = null;
    target.dbw = null;
    target.rcvTeacherList = null;
  }
}
