/*
 * Fills YogaPoolFragment's four bound view fields from the root view and clears them again on
 * unbind. findRequiredViewAsType throws if an id is absent or its view has another type, so the
 * layout must contain all four views with the declared classes. unbind can succeed only once,
 * because target is nulled first.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;

public class YogaPoolFragment_ViewBinding implements Unbinder {

    private YogaPoolFragment target;

    public YogaPoolFragment_ViewBinding(YogaPoolFragment target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NewViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleViewpagerIndicator.class);
        target.ivJoinUs = Utils.findRequiredViewAsType(source, R.id.iv_join_us, "field 'ivJoinUs'", ImageView.class);
        target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    }

    @Override
    public void unbind() {
        YogaPoolFragment target = this.target;
        // A second unbind finds target already null and fails fast instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.indicator = null;
        target.ivJoinUs = null;
        target.tvStore = null;
    }
}
