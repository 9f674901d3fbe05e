/*
 * Connects the fragment's webview field to the R.id.webview view of the given layout on
 * construction, and clears it again on unbind.
 */
package cn.gartebex.yoga.ui.fragment.home.teacher;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class FamosTeacherBriefFragment_ViewBinding implements Unbinder {
    private FamosTeacherBriefFragment target;

    public FamosTeacherBriefFragment_ViewBinding(FamosTeacherBriefFragment target, View source) {
        this.target = target;
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    public void unbind() {
        FamosTeacherBriefFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because target is set to null on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webview = null;
    }
}
