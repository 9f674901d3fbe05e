/*
 * Binds RecommendInfo2Fragment's rv_att and srl fields to the views with those ids under source.
 * Utils throws if a view is missing or has another type. unbind sets both fields to null.
 */
package cn.gartebex.yoga.ui.fragment.find.attention;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendInfo2Fragment_ViewBinding implements Unbinder {
  private RecommendInfo2Fragment target;

  public RecommendInfo2Fragment_ViewBinding(RecommendInfo2Fragment target, View source) {
    this.target = target;

    target.rv_att = Utils.findRequiredViewAsType(source, R.id.rv_att, "field 'rv_att'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecommendInfo2Fragment target = this.target;
    // The target is cleared on the first unbind, so calling unbind a second time throws here
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_att = null;
    target.srl = null;
  }
}
