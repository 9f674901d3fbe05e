package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * A checkable view drawn in code by its subclass: a click toggles it, setChecked redraws it.
 * mOnColor is the theme's colorPrimary, or the subclass's fallback where the theme has none.
 */
public abstract class CheckableView extends View implements Checkable {

    protected boolean mChecked;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int mOnColor;

    protected CheckableView(Context context, AttributeSet attrs, int defStyleAttr, int fallbackColor) {
        super(context, attrs, defStyleAttr);
        TypedValue value = new TypedValue();
        mOnColor = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
                ? value.data : fallbackColor;
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
