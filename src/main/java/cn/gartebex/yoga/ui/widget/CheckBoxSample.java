package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Round check box drawn in code: an empty grey ring when unchecked, a filled circle in the
 * theme's colorPrimary with a white tick when checked. A click toggles it; callers that consume
 * its touches set the state themselves with setChecked.
 */
public class CheckBoxSample extends CheckableView {

    private final Path mTick = new Path();

    public CheckBoxSample(Context context) {
        this(context, null);
    }

    public CheckBoxSample(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxSample(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0xFFFF8A65);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float stroke = getResources().getDisplayMetrics().density * 1.5f;
        float r = Math.min(w, h) / 2f - stroke;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(isEnabled() ? mOnColor : 0xFFCCCCCC);
            canvas.drawCircle(cx, cy, r, mPaint);
            mTick.reset();
            mTick.moveTo(cx - r * 0.45f, cy);
            mTick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            mTick.lineTo(cx + r * 0.5f, cy - r * 0.3f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawPath(mTick, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(isEnabled() ? 0xFF999999 : 0xFFDDDDDD);
            canvas.drawCircle(cx, cy, r, mPaint);
        }
    }
}
