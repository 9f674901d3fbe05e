/*
 * Connects a SearchCourseFragment to its refresh layout, scroll view, status widget and result
 * list, and later disconnects it. Each lookup by resource id fails at once if the view is missing
 * or of the wrong type. unbind nulls the same four fields and throws if it is called a second
 * time.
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

public class SearchCourseFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind uses this to detect the repeat and throw.
   */
  private SearchCourseFragment target;

  public SearchCourseFragment_ViewBinding(SearchCourseFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
    target.rcvRecoList = Utils.findRequiredViewAsType(source, R.id.rcv_reco_list, "field 'rcvRecoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy before clearing the member, so the fields below can still be nulled.
    SearchCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mScrollView = null;
    target.dbw = null;
    target.rcvRecoList = null;
  }
}
