/*
 * Connects UserDealActivity to its layout by finding the header and WebView by id and assigning
 * them to the activity's fields. unbind() clears both and throws if called a second time. The
 * one-argument constructor searches the window's decor view.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class UserDealActivity_ViewBinding implements Unbinder {

    private UserDealActivity target;

    public UserDealActivity_ViewBinding(UserDealActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserDealActivity_ViewBinding(UserDealActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);

    }

    @Override
    public void unbind() {
        UserDealActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.webView = null;
    }
}
