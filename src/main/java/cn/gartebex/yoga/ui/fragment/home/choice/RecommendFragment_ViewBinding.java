/*
 * Connects the three recommendation images in the inflated layout to the fragment's ivRecom fields
 * and clears them again. The constructor looks each view up by id as an ImageView; unbind nulls
 * the fields, so the fragment's refreshData guard then returns before loading images.
 */
package cn.gartebex.yoga.ui.fragment.home.choice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        target.ivRecom01 = Utils.findRequiredViewAsType(source, R.id.iv_recom_01, "field 'ivRecom01'", ImageView.class);
        target.ivRecom02 = Utils.findRequiredViewAsType(source, R.id.iv_recom_02, "field 'ivRecom02'", ImageView.class);
        target.ivRecom03 = Utils.findRequiredViewAsType(source, R.id.iv_recom_03, "field 'ivRecom03'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRecom01 = null;
        target.ivRecom02 = null;
        target.ivRecom03 = null;
    }
}
