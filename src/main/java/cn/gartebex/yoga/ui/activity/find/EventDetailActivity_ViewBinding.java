/*
 * Binds seven views of EventDetailActivity's layout, among them a pager and its indicator, to the
 * activity's fields, and clears them on unbind. The single-argument constructor delegates with the
 * window's decor view as the search root, and unbind may be called only once.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;

public class EventDetailActivity_ViewBinding implements Unbinder {
    private EventDetailActivity target;

    public EventDetailActivity_ViewBinding(EventDetailActivity target) {
        // The decor view is the root, so the content layout must be set before construction.
        this(target, target.getWindow().getDecorView());
    }

    public EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws here and leaves the later fields unbound.
        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NewViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleViewpagerIndicator.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.tvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TextView.class);
        target.tvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tvJoinNum'", TextView.class);
        target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
    }

    @Override
    public void unbind() {
        EventDetailActivity target = this.target;
        // Guards against a repeated unbind, because the target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerWidget = null;
        target.viewpager = null;
        target.indicator = null;
        target.ivPic = null;
        target.tvEventTime = null;
        target.tvJoinNum = null;
        target.btnJoin = null;
    }
}
