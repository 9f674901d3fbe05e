/*
 * Links EventRewardFragment's webview to the R.id.webview view of a layout and releases it on
 * unbind; a second unbind throws.
 */
package cn.gartebex.yoga.ui.fragment.find.event;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class EventRewardFragment_ViewBinding implements Unbinder {
  private EventRewardFragment target;

  @UiThread
  public EventRewardFragment_ViewBinding(EventRewardFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventRewardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.webview = null;
  }
}
