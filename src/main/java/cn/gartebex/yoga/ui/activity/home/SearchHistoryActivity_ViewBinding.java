/*
 * Connects SearchHistoryActivity's header, search box and FlowLayout fields to views found in a
 * source view, and nulls them on unbind. The one-argument form searches the window's decor view. A
 * missing view or a wrong type makes Butter Knife throw, and a second unbind throws
 * IllegalStateException.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

import com.cydeep.flowlibrarylib.FlowLayout;

public class SearchHistoryActivity_ViewBinding implements Unbinder {
  private SearchHistoryActivity target;

  public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.courTags = Utils.findRequiredViewAsType(source, R.id.courTags, "field 'courTags'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    SearchHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the null check above.
    this.target = null;

    target.header = null;
    target.etSearch = null;
    target.courTags = null;
  }
}
