// Stand-in for CalendarView's MonthView: draws one month as a grid of 7 columns (Sunday first), with the days
// of the neighbouring months greyed. Subclasses draw each cell through onDrawSelected / onDrawScheme /
// onDrawText with the paints and sizes below; a tap on a cell selects that day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MonthView extends View {
    /**
     * These colours and the 14sp text size are fixed in this stub. In CalendarView they come from
     * the layout's attributes, such as the current month text colour.
     */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFCCCCCC);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mSelectTextPaint = textPaint(0xFFFFFFFF);
    protected Paint mCurDayTextPaint = textPaint(0xFFFF5A5A);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    private static final int DEFAULT_SCHEME_COLOR = 0xFF3EC3A6;
    private final List<Calendar> days = new ArrayList<>();
    private Map<String, Calendar> schemes;
    private Calendar selected;
    private CalendarView calendarView;

    public MonthView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint,
                mCurDayTextPaint}) {
            paint.setTextSize(textSize);
        }
        mSchemePaint.setColor(DEFAULT_SCHEME_COLOR);
        mSelectedPaint.setColor(0xFF6286F7);
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /** Called before the cells are drawn, once the item sizes are known. */
    protected void onPreviewHook() {
    }

    /** Draws the selected day's background; true lets onDrawScheme draw this day's scheme too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    void setup(CalendarView calendarView, List<Calendar> days, Map<String, Calendar> schemes, Calendar selected) {
        this.calendarView = calendarView;
        this.days.clear();
        this.days.addAll(days);
        this.schemes = schemes;
        this.selected = selected;
        requestLayout();
        invalidate();
    }

    private int rows() {
        return Math.max(1, days.size() / 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : rowHeight * rows();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (days.isEmpty()) {
            return;
        }
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = day.getScheme() != null && !day.getScheme().isEmpty();
            boolean isSelected = day.isSameDay(selected);
            if (hasScheme) {
                mSchemePaint.setColor(day.getSchemeColor() != 0 ? day.getSchemeColor() : DEFAULT_SCHEME_COLOR);
            }
            if (isSelected) {
                if (onDrawSelected(canvas, day, x, y, hasScheme) && hasScheme) {
                    onDrawScheme(canvas, day, x, y);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int column = Math.min(6, (int) (event.getX() / mItemWidth));
            int index = (int) (event.getY() / mItemHeight) * 7 + column;
            if (index >= 0 && index < days.size() && calendarView != null) {
                performClick();
                calendarView.onDayClick(days.get(index));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
