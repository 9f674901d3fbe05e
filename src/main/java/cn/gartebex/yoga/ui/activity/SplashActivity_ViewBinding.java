/*
 * Butter Knife-style view binding for SplashActivity: the constructor finds the start image and
 * the skip button under a root view and stores them in the activity's fields, and unbind clears
 * them.
 */
package cn.gartebex.yoga.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.ivQidong = Utils.findRequiredViewAsType(source, R.id.iv_qidong, "field 'ivQidong'", ImageView.class);
        target.btnTime = Utils.findRequiredViewAsType(source, R.id.btn_time, "field 'btnTime'", Button.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivQidong = null;
        target.btnTime = null;
    }
}
