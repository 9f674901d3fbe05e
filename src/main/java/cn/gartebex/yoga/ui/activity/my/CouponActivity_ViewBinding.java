/*
 * Binds CouponActivity's header, its two coupon lists and the enclosing ScrollView from a root
 * view, and clears them again in unbind. The one-argument constructor uses the decor view, so
 * binding must follow setContentView. A missing id or mismatched class throws with the field's
 * name.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    @UiThread
    public CouponActivity_ViewBinding(CouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponActivity_ViewBinding(CouponActivity target, View source) {
        this.target = target;

        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.rcvCourseCouponList = Utils.findRequiredViewAsType(source, R.id.rcv_course_coupon_list, "field 'rcvCourseCouponList'", RecyclerView.class);
        target.rcvMallList = Utils.findRequiredViewAsType(source, R.id.rcv_mall_list, "field 'rcvMallList'", RecyclerView.class);
        // Bound as ScrollView, so the scroll_view id must be a ScrollView or a subclass of it.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponActivity target = this.target;
        // The first unbind clears target, so any second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.rcvCourseCouponList = null;
        target.rcvMallList = null;
        target.mScrollView = null;
    }
}
