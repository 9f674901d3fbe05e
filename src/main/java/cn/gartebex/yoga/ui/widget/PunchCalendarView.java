/*
 * Month cell renderer for the com.haibin.calendarview library: selected days get a rounded box in
 * mSelectedPaint and marked (scheme) days an outlined one, while onDrawText prints the day number
 * with a second line holding the scheme text or 今天 for the current day. onPreviewHook sets mRadius
 * from the cell size before cells are drawn. Each per-cell method takes x and y as the cell's
 * top-left corner and lifts its content by 15dp, keeping the boxes and the text aligned.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class PunchCalendarView extends MonthView {

    private int mRadius;

    public PunchCalendarView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // 根据格子宽高中较小的一边计算半径
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Stroke style makes marked days an outline rather than a filled box.
        mSchemePaint.setStyle(Paint.Style.STROKE);


    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        Paint.FontMetrics otherMetrics = mOtherMonthTextPaint.getFontMetrics();
        // 获取文字高度
        int height = (int) (otherMetrics.bottom - otherMetrics.top);
        // 计算出画笔的中心点
        int cx = x + mItemWidth / 2;
        // Center is the cell's middle pushed down by half the text height, measured with
        // mOtherMonthTextPaint, then lifted the same 15dp as the text baseline.
        int cy = y + mItemHeight / 2 + height / 2 - dp2px(15);
        // 创建一个路径
        Path path = new Path();
        // 以 cx,cy 为中心,在半径的基础上向四周各扩展3dp
        RectF rectF = new RectF(cx - mRadius - dp2px(3), cy - mRadius - dp2px(3), cx + mRadius + dp2px(3), cy + mRadius + dp2px(3));
        // 在路径中添加一个圆角矩形，rx,ry为圆角的横纵向半径
        path.addRoundRect(rectF, dp2px(8), dp2px(8), Path.Direction.CCW);
        // 使用 path 画出一个圆角矩形
        canvas.drawPath(path, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        Paint.FontMetrics otherMetrics = mOtherMonthTextPaint.getFontMetrics();
        // 获取文字高度
        int height = (int) (otherMetrics.bottom - otherMetrics.top);
        // 计算出画笔的中心点
        int cx = x + mItemWidth / 2;
        // Same geometry as the selected box: with mRadius 32 at density 2, the box is 2 × (32 + 6)
        // = 76 px square with 16 px corner radii.
        int cy = y + mItemHeight / 2 + height / 2 - dp2px(15);
        // 创建一个路径
        Path path = new Path();
        // 以 cx,cy 为中心,在半径的基础上向四周各扩展3dp
        RectF rectF = new RectF(cx - mRadius - dp2px(3), cy - mRadius - dp2px(3), cx + mRadius + dp2px(3), cy + mRadius + dp2px(3));
        // 在路径中添加一个圆角矩形，rx,ry为圆角的横纵向半径
        path.addRoundRect(rectF, dp2px(8), dp2px(8), Path.Direction.CCW);
        // 绘制事件标记点矩形
        canvas.drawPath(path, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint.FontMetrics otherMetrics = mOtherMonthTextPaint.getFontMetrics();
        // 获取文字高度
        float textHeight = otherMetrics.bottom - otherMetrics.top;
        // The day number uses the library's mTextBaseLine lifted 15dp, and any second line goes
        // one text height below it.
        float baselineSelected = mTextBaseLine + y - dp2px(15);
        int cx = x + mItemWidth / 2;
        // Selected cells draw both lines with mSelectTextPaint regardless of month or current day.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineSelected,
                    mSelectTextPaint);
            // Skipped on the current day so the 今天 label below is the only second line.
            if (hasScheme && !calendar.isCurrentDay()) {
                // 绘制标签文字
                canvas.drawText(calendar.getScheme(),
                        cx,
                        baselineSelected + textHeight,
                        mSelectTextPaint);
            }
            if (calendar.isCurrentDay()) {
                // 绘制标签文字
                canvas.drawText("今天",
                        cx,
                        baselineSelected + textHeight,
                        mSelectTextPaint);
            }
        } else if (hasScheme) {
            // 绘制日期数字
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineSelected,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint :
                                    mOtherMonthTextPaint);
            // 绘制标签文字
            canvas.drawText(calendar.getScheme(),
                    cx,
                    baselineSelected + textHeight,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint :
                                    mOtherMonthTextPaint);
        } else {
            // Unmarked, unselected cells choose the paint by priority: current day, then current
            // month, then other month; only the current day gets a second line, and marked cells
            // in the branch above show their scheme text even on the current day.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineSelected,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint :
                                    mOtherMonthTextPaint);
            // 判断是否是当前天
            if (calendar.isCurrentDay()) {
                // 绘制标签文字
                canvas.drawText("今天",
                        cx,
                        baselineSelected + textHeight,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mCurMonthTextPaint :
                                        mOtherMonthTextPaint);
            }
        }
    }

    /**
     * dp转px
     *
     * @param dp dp
     * @return px
     */
    private int dp2px(float dp) {
        // Rounds half up: 15dp at density 2.75 is 41.25 + 0.5, truncated to 41 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
