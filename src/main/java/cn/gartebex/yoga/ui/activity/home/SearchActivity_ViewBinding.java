/*
 * Connects SearchActivity's four @BindView fields to views found in a source view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that source. Each
 * lookup demands that the id exists and has the declared type, or Butter Knife throws. unbind may
 * succeed only once; a second call throws IllegalStateException.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NewViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleViewpagerIndicator.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeated unbind fail at the null
    // check.
    this.target = null;

    target.header = null;
    target.etSearch = null;
    target.viewpager = null;
    target.indicator = null;
  }
}
