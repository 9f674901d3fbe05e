/*
 * Draws a ProgressBar with the current progress value as text near its left edge and the maximum
 * value as text near its right edge, both centred vertically. Colours, text sizes and edge
 * paddings come from the MyProgressBar styleable attributes in initText. Each constructor calls
 * initText after the superclass constructor, so the shared Paint exists before any onDraw. onDraw
 * lets ProgressBar paint the bar first, then overlays the two labels with that one Paint, changing
 * its size and colour between them.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.gartebex.yoga.R;

/**
 * Description: 自定义进度条
 */
public class MyProgressBar extends ProgressBar {

    //左边字体颜色
    private int leftTextColor;
    //右边字体颜色
    private int rightTextColor;
    //左边字体大小
    private int leftTextSize;
    //右边字体大小
    private int rightTextSize;
    //左边字体距离控件左边距
    private int leftTextPadding;
    //右边字体距离控件右边距
    private int rightTextPadding;
    //字体画笔
    private Paint mPaint;

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initText(context, attrs);

    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText(context, attrs);
    }

    public MyProgressBar(Context context) {
        super(context);
        initText(context, null);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);

    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        canvas.save();
        // getMax is turned into a float here and cast back to int for the label, so the right text
        // is the whole-number maximum, e.g. "100".
        float maxnum = getMax() * 1.0f;
        Rect bounds_left = new Rect();
        String text = getProgress() + "";
        mPaint.setTextSize(leftTextSize);
        mPaint.getTextBounds(text, 0, text.length(), bounds_left);
        float x = getWidth();
        // Text bounds are relative to the baseline, so centerY is negative; subtracting it from
        // half the height puts the glyphs' middle on the view's middle, and the right label reuses
        // this y.
        float y = getHeight() / 2f - bounds_left.centerY();
        mPaint.setColor(leftTextColor);
        canvas.drawText(text, leftTextPadding, y, mPaint);

        Rect bounds_right = new Rect();
        String max_text = (int) maxnum + "";
        mPaint.getTextBounds(max_text, 0, text.length(), bounds_right);
        mPaint.setColor(rightTextColor);
        mPaint.setTextSize(rightTextSize);
        // The right label starts at the view width minus its measured width and rightTextPadding,
        // so its right end sits rightTextPadding from the edge.
        canvas.drawText(max_text, x - mPaint.measureText(max_text)
                - rightTextPadding, y, mPaint);
        canvas.restore();

    }


    private void initText(Context context, AttributeSet attrs) {
        // With attrs null, as from the one-argument constructor, no XML values exist and every
        // field takes the default below: black text and 12dp for both sizes and both paddings.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.MyProgressBar);
        leftTextColor = ta
                .getColor(R.styleable.MyProgressBar_leftTextColor,
                        getResources().getColor(android.R.color.black));
        rightTextColor = ta.getColor(R.styleable.MyProgressBar_rightTextColor,
                getResources().getColor(android.R.color.black));
        leftTextSize = ta.getDimensionPixelSize(
                R.styleable.MyProgressBar_leftTextSize, dip2px(12));
        rightTextSize = ta.getDimensionPixelSize(
                R.styleable.MyProgressBar_rightTextSize, dip2px(12));
        leftTextPadding = ta.getDimensionPixelSize(
                R.styleable.MyProgressBar_leftTextPadding, dip2px(12));
        rightTextPadding = ta.getDimensionPixelSize(
                R.styleable.MyProgressBar_rightTextPadding, dip2px(12));
        ta.recycle();
        // This 50px size and black colour are replaced in onDraw before any text is drawn.
        mPaint = new Paint();
        mPaint.setTextSize(50);
        mPaint.setColor(Color.BLACK);

    }

    public int dip2px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 12dp at density 1.33 is
        // 15.96, plus 0.5 gives 16.46, stored as 16 rather than 15.
        return (int) (dpValue * scale + 0.5f);
    }

}
