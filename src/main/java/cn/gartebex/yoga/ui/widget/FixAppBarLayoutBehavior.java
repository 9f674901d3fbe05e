/*
 * Extends the AppBarLayout behaviour so that a non-touch nested scroll, such as a fling, is
 * stopped once the app bar cannot move further in its direction. Both nested-scroll callbacks run
 * the default handling first and then pass their vertical delta to stopNestedScrollIfNeeded. That
 * method acts only when the scroll type is TYPE_NON_TOUCH.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 在非touch滚动（fling）时，AppBarLayout 已经完全展开或完全收起后终止 nested scroll。
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    /**
     * The no-argument constructor is used when the behaviour is set in code; the two-argument one
     * is used when it is declared in layout XML.
     */
    public FixAppBarLayoutBehavior() {}

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // dyUnconsumed is the part of the scroll that the target could not use itself.
        stopNestedScrollIfNeeded(dyUnconsumed, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // The offset is 0 when the bar is fully expanded and -totalScrollRange when it is
            // fully collapsed. For example, with a 200px range, a dy of 30 at offset -200 stops
            // the fling.
            final int curOffset = getTopAndBottomOffset();
            if (dy < 0 && curOffset == 0) {
                //非touch操作，appbar已经完全展开，dy<0 时无法继续展开，终止nested scroll
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            } else if (dy > 0 && curOffset == -child.getTotalScrollRange()) {
                //非touch操作，appbar已经完全收起，dy>0 时无法继续收起，终止nested scroll
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
