/*
 * Connects PjgOrVipRuleActivity to its layout. The constructor finds the header and web views by
 * id and stores them in the activity's fields, and unbind() later clears them. The one-argument
 * constructor searches the window's decor view, so the activity's content view must already be
 * set.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class PjgOrVipRuleActivity_ViewBinding implements Unbinder {

    private PjgOrVipRuleActivity target;

    public PjgOrVipRuleActivity_ViewBinding(PjgOrVipRuleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PjgOrVipRuleActivity_ViewBinding(PjgOrVipRuleActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);

    }

    @Override
    public void unbind() {
        PjgOrVipRuleActivity target = this.target;
        // A second unbind() finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.webView = null;
    }
}
