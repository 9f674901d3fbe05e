/*
 * Scroll container whose height is capped at the size given by the mhl_max_height layout
 * attribute: a shorter child sets the height, and a taller one is cut to the cap.
 */
package cn.gartebex.yoga.ui.widget.spec;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import cn.gartebex.yoga.R;

public class MaxHeightLayout extends NestedScrollView {
    private int maxHeight;
    public MaxHeightLayout(Context context) {
        this(context, null);
    }

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLayout);
        // A missing attribute gives 0, which onMeasure reads as no cap and leaves to the normal
        // scroll view measuring.
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightLayout_mhl_max_height, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight != 0) {
            View childView = getChildAt(0);
            // The child gets the incoming specs unchanged, so only this view's own height is
            // limited.
            childView.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredHeight = childView.getMeasuredHeight();
            int measuredWidth = childView.getMeasuredWidth();
            // The width comes from the child. The height is the smaller of the two, so a 900px
            // child with a 600px cap gives 600px, and a 400px child stays at 400px.
            setMeasuredDimension(measuredWidth, Math.min(measuredHeight, maxHeight));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
