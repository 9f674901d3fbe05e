/*
 * Draws a horizontal row of mNumber circles joined by lines, centered in the view. The first mStep
 * circles are filled red with a white check mark, the rest are grey with their 1-based number.
 * onDraw recomputes all geometry from the fields on every pass, moving mCentrePointX and
 * mLinePointX along the row as cursors, and setRecordNumber changes both counts and requests a
 * redraw. Radius, line length and text size are raw pixels, not dp.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SignInView extends View {

    /**
     * 控件的宽高
     */
    protected int mWidth, mHeight;

    /**
     * 总共的签到天数
     */
    protected int mNumber = 5;

    /**
     * 签到的次数
     */
    protected int mStep = 0;
    /**
     * Circle的半径
     */
    protected int mCircleRadius = 34;
    /**
     * 每条线的长度
     */
    protected int mLineLength = 280;

    /**
     * 签到天数文字的大小  TEXT_SIZE 设置为直径的3/5，可以根据意愿设置
     */
    int textSize = 2 * mCircleRadius * 3 / 5;

    /**
     * 底部线的宽度
     */
    int lineWidth = 4;

    /**
     * 画笔
     */
    Paint paint = new Paint();

    /**
     * 文字距离画布顶部高度
     */
    int textBaseLineY;
    /**
     * 整个定长的中心点
     */
    int centreX;
    /**
     * 左侧第一个圆的X轴偏移
     */
    int leftFirstCentrePointX;
    /**
     * 左侧第一条线的X轴偏移
     */
    int leftFirstLineStartX;
    /**
     * 最左侧的X轴位移
     */
    int leftX;
    /**
     * 所有圆和线的总长度
     */
    int totalLength;

    public SignInView(Context context) {
        super(context);
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example with the defaults, 5 circles of radius 34 and lines of 280: totalLength = 34 × 5
        // × 2 + 4 × 280 = 1460, so in a 1600 px wide view centreX is 800, leftX 70, the first
        // center 104 and the first line start 138. textSize is 2 × 34 × 3 / 5 = 40 after integer
        // division, putting the number baseline 10 px below the vertical middle.
        super.onDraw(canvas);

        // 文字距离画布顶部高度
        textBaseLineY = (mHeight / 2 + textSize / 4);
        // 整个定长的中心点
        centreX = mWidth / 2;
        // 所有圆和线的总长度
        totalLength = mCircleRadius * mNumber * 2 + (mNumber - 1) * mLineLength;
        // 最左侧的X轴位移
        leftX = centreX - totalLength / 2;
        // 左侧第一个圆的X轴偏移
        leftFirstCentrePointX = leftX + mCircleRadius;
        // 左侧第一条线的X轴偏移
        leftFirstLineStartX = leftX + mCircleRadius * 2;
        // 初始化画笔
        paint.setStyle(Paint.Style.FILL);
        // 设置抗锯齿
        paint.setAntiAlias(true);
        // 设置画笔的文字大小
        paint.setTextSize(textSize);
        // 设置画笔对齐方式
        paint.setTextAlign(Paint.Align.CENTER);

        /**
         * 这里可以根据不同需求进行位置设置
         */
        // 当前的圆心点为第一个圆的中心点
        mCentrePointX = leftFirstCentrePointX;
        // 当前的线开始点为第一条线的开始X点开始画
        mLinePointX = leftFirstLineStartX;

        // 画circle
        for (int i = 0; i < mNumber; i++) {
            // Circle i is red when i < mStep, so a step of mNumber or more makes every circle red
            // and 0 leaves all grey.
            if (i < mStep) {// 已签到部分
                paint.setColor(Color.parseColor("#FF7B7B"));
            } else {// 灰色部分
                paint.setColor(Color.parseColor("#E5E5E5"));
            }
            // Each step moves the cursor one diameter plus one line length, 68 + 280 = 348 px with
            // the defaults.
            canvas.drawCircle(mCentrePointX, mHeight / 2, mCircleRadius, paint);
            // 当前point加上直径和线的长度
            mCentrePointX = mCentrePointX + mCircleRadius * 2 + mLineLength;
        }

        // 画文字
        mCentrePointX = leftFirstCentrePointX; // 重新设置圆心点
        for (int i = 0; i < mNumber; i++) {
            if (i < mStep) {
                // 对已完成的部分画"勾"
                paint.setColor(Color.parseColor("#ffffff"));
                // The check replaces the number, so completed circles show no digit.
                drawStaticHook(canvas, mCentrePointX, mHeight / 2f, mCircleRadius, paint);
            } else {
                // 对未完成的部分画"数字"
                String number = i + 1 + "";
                // 灰色文字
                paint.setColor(Color.parseColor("#999999"));
                // 画文字
                canvas.drawText(number, mCentrePointX, textBaseLineY, paint);
            }
            // 当前point加上直径和线的长度
            mCentrePointX = mCentrePointX + mCircleRadius * 2 + mLineLength;
        }

        // 画线
        for (int i = 0; i < mNumber - 1; i++) {
            // 这里就需要注意大于号和小于号的位置
            if (i < mStep) {
                // Line i joins circle i and circle i + 1 and is red when i < mStep, so with mStep
                // 2 the line from the second circle to the grey third one is red too.
                paint.setColor(Color.parseColor("#FF7B7B"));
                paint.setStrokeWidth(lineWidth);
            } else {
                paint.setColor(Color.parseColor("#999999"));
                paint.setStrokeWidth(lineWidth);
            }
            canvas.drawLine(mLinePointX, mHeight / 2, mLinePointX + mLineLength, mHeight / 2, paint);
            // 加上 圆的直径+ 线的长度 画下一条线
            mLinePointX = mLinePointX + mCircleRadius * 2 + mLineLength;
        }
    }

    /**
     * 画静态的钩子
     */
    private void drawStaticHook(Canvas canvas, float cx, float cy, float radius, Paint paint) {
        // The caller's stroke width is saved here and restored at the end, so the 2dp check
        // strokes leave the paint as it was.
        float baseStroke = paint.getStrokeWidth();
        paint.setStrokeWidth(dip2px(2));
        // With radius 34 the short stroke runs from (cx - 18.1, cy) down to (cx - 6.8, cy + 11.3);
        // float division keeps the fractions.
        float start_x = cx - radius / 5;
        float start_y = cy + radius / 3;
        float end_x = start_x - radius / 3;
        float end_y = cy;
        canvas.drawLine(end_x, end_y, start_x, start_y, paint);
        // The long stroke starts half a stroke width left of the short stroke's lower end, so the
        // two overlap at the corner, and ends at (cx + 15.9, cy - 11.3) for radius 34.
        start_x = cx - paint.getStrokeWidth() / 2 - radius / 5;
        start_y = cy + radius / 3;
        end_x = cx - radius / 5 + radius * 2 / 3;
        end_y = cy - radius / 3;
        canvas.drawLine(start_x, start_y, end_x, end_y, paint);
        paint.setStrokeWidth(baseStroke);
    }

    /**
     * 设置签到总天数和已签到次数
     */
    public void setRecordNumber(int recordeNumber, int step) {
        // Both values are used as given; the new total changes totalLength and the spacing on the
        // next draw.
        mNumber = recordeNumber;
        mStep = step;
        invalidate();
    }

    /**
     * 线开始的X轴
     */
    int mLinePointX;

    /**
     * 获取当前进度
     */
    public int getStep() {
        return mStep;
    }

    /**
     * 根据手机的分辨率从 dp 的单位转成为 px(像素)
     */
    public int dip2px(int dpValue) {
        // Rounds half up, so 2dp at density 1.5 becomes 3 px.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 中心点的x轴
     */
    int mCentrePointX;
}
