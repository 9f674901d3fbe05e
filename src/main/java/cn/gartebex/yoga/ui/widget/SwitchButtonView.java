package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * On/off switch drawn in code: a rounded track (colorPrimary when on, grey when off) with a white
 * knob at the right or left end. A click toggles it; callers that consume ACTION_UP change it only
 * through setChecked.
 */
public class SwitchButtonView extends CheckableView {

    private final RectF mTrack = new RectF();

    public SwitchButtonView(Context context) {
        this(context, null);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0xFF4CD964);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mTrack.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = mTrack.height() / 2f;
        mPaint.setColor(mChecked ? mOnColor : 0xFFDDDDDD);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        float knob = radius - getResources().getDisplayMetrics().density * 2;
        float cx = mChecked ? mTrack.right - radius : mTrack.left + radius;
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, mTrack.centerY(), knob, mPaint);
    }
}
