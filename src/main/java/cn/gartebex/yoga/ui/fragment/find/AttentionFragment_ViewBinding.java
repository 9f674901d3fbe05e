/*
 * Connects AttentionFragment's three bound view fields to the views in its inflated layout, and
 * clears them again on unbind. Through ButterKnife, the constructor fails at once if a required id
 * is missing or the view has the wrong type.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;

public class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  public AttentionFragment_ViewBinding(AttentionFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NewViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleViewpagerIndicator.class);
    target.llPublish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'llPublish'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AttentionFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.indicator = null;
    target.llPublish = null;
  }
}
