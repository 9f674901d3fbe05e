/*
 * Binds SearchStyleLibFragment's three view fields to views in the given layout through Butter
 * Knife, and releases them in unbind. Each lookup is required, so a missing id or a mismatched
 * type fails at once with a message that names the field. A second call to unbind throws
 * IllegalStateException.
 */
package cn.gartebex.yoga.ui.fragment.search;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;

public class SearchStyleLibFragment_ViewBinding implements Unbinder {
  private SearchStyleLibFragment target;

  public SearchStyleLibFragment_ViewBinding(SearchStyleLibFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
    target.rcvChildStyleList = Utils.findRequiredViewAsType(source, R.id.rcv_style_list, "field 'rcvChildStyleList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchStyleLibFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.dbw = null;
    target.rcvChildStyleList = null;
  }
}
