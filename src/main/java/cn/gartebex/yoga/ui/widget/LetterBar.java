package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar of letters (for example A to Z) beside a grouped list. Touching or sliding
 * over it reports each letter the finger enters through onLetterChanged; lifting the finger
 * reports the last one through onLetterChoosed. The letters shown are the ones given to
 * setLetters, in that order.
 */
public class LetterBar extends View {

    private final List<String> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSelectedColor;
    private int mChoose = -1;
    private OnLetterChangeListner mListener;

    public LetterBar(Context context) {
        this(context, null);
    }

    public LetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        TypedValue value = new TypedValue();
        mSelectedColor = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
                ? value.data : 0xFFFF8A65;
    }

    /**
     * The letters are copied, so later changes to the caller's list do not show until the next call.
     */
    public void setLetters(List<String> letters) {
        mLetters.clear();
        if (letters != null) {
            mLetters.addAll(letters);
        }
        mChoose = -1;
        requestLayout();
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListner listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (20 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mLetters.size() * 18 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.isEmpty()) {
            return;
        }
        float cellHeight = cellHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mLetters.size(); i++) {
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2f;
            mPaint.setColor(i == mChoose ? mSelectedColor : 0xFF666666);
            mPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(mLetters.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, mLetters.size());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            return false;
        }
        int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
        index = Math.max(0, Math.min(mLetters.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x22000000);
                if (index != mChoose) {
                    mChoose = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onLetterChanged(mLetters.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                setBackgroundColor(Color.TRANSPARENT);
                mChoose = index;
                invalidate();
                if (mListener != null) {
                    mListener.onLetterChoosed(mLetters.get(index));
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnLetterChangeListner {
        /** The finger has moved onto another letter. */
        void onLetterChanged(String letter);

        /** The finger has been lifted over this letter. */
        void onLetterChoosed(String letter);
    }
}
