/*
 * Binds EventsFragment's list and scroll view fields from its layout, and nulls them on unbind.
 * Via ButterKnife, a missing id or a wrong view type makes the constructor fail at once.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class EventsFragment_ViewBinding implements Unbinder {
    private EventsFragment target;

    public EventsFragment_ViewBinding(EventsFragment target, View source) {
        this.target = target;

        target.rcvEmployList = Utils.findRequiredViewAsType(source, R.id.rcv_employ_list, "field 'rcvEmployList'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        EventsFragment target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvEmployList = null;
        target.mScrollView = null;
    }
}
