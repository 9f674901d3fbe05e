/*
 * Links YogaPoolEmployFragment's webview to the R.id.webview view of a layout and releases it on
 * unbind, which may run only once.
 */
package cn.gartebex.yoga.ui.fragment.find.yoga_pool.detail;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class YogaPoolEmployFragment_ViewBinding implements Unbinder {
  private YogaPoolEmployFragment target;

  @UiThread
  public YogaPoolEmployFragment_ViewBinding(YogaPoolEmployFragment target, View source) {
    this.target = target;

    // Throws if no view has this id or the view found is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YogaPoolEmployFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes a second unbind fail at the check above.
    this.target = null;

    target.webview = null;
  }
}
