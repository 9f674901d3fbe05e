package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line TextView whose height is the height of the glyphs themselves, without the font's
 * extra space above and below, so it lines up exactly with the views next to it.
 */
public class TextViewWithoutPaddings extends AppCompatTextView {

    private final Rect mBounds = new Rect();

    public TextViewWithoutPaddings(Context context) {
        this(context, null);
    }

    public TextViewWithoutPaddings(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewWithoutPaddings(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
        setSingleLine(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String text = getText().toString();
        Paint paint = getPaint();
        paint.getTextBounds(text, 0, text.length(), mBounds);
        int width = (int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        int height = mBounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.getTextBounds(text, 0, text.length(), mBounds);
        // The baseline goes right under the tallest glyph: bounds.top is the (negative) distance
        // from the baseline to the top of the text.
        canvas.drawText(text, getPaddingLeft(), getPaddingTop() - mBounds.top, paint);
    }
}
