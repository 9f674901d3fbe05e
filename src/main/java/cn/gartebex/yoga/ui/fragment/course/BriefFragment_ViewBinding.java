/*
 * Binds BriefFragment's webview field to the view with id webview inside the given source view,
 * and clears it again on unbind.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class BriefFragment_ViewBinding implements Unbinder {
    private BriefFragment target;

    public BriefFragment_ViewBinding(BriefFragment target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        BriefFragment target = this.target;
        // A second unbind throws, since the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
