/*
 * Draws a ruler-like scale of 101 red tick marks along the view's top edge, 10 pixels apart, with
 * every fifth tick longer. The Paint is built once in the constructor, and onDraw only draws with
 * it.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 自定义view
 */
public class MyScaleView extends View {

    private Paint scalePaint;

    public MyScaleView(Context context) {
        this(context,null);
    }

    public MyScaleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        scalePaint = new Paint();
        //设置抗锯齿
        scalePaint.setAntiAlias(true);
        //设置画笔的颜色
        scalePaint.setColor(Color.RED);
        //设置画笔的的宽度
        scalePaint.setStrokeWidth(2);
        //线性实刻线（默认）
        scalePaint.setStyle(Paint.Style.FILL);
        //防抖动
        scalePaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
    }

    /**
     * Each tick is drawn at the origin after translating the canvas by i * 10, e.g. tick 100 at x
     * 1000. A save and restore wrap every step so the shifts do not add up.
     */
    private void drawScale(Canvas canvas) {
        //保存当前的画布
        canvas.save();

        //for循环控制间隔 刻度间隔10个像素
        for (int i = 0; i < 100 + 1; i++) {

            //保存画布
            canvas.save();

            //改变画布的作标原点 （向右移动(0,0坐标点)）
            canvas.translate(i * 10, 0);

            //判断长线短线
            float length;
            // Ticks 0, 5, 10 and so on are 20 pixels long and the rest 10; the negative lengths
            // run each line upward from y 0.
            if (i == 0 || i % 5 == 0) {
                length = -20;
            } else {
                length = -10;
            }

            //画线
            canvas.drawLine(0, 0, 0, length, scalePaint);

            //恢复画布
            canvas.restore();
        }

        //恢复画布
        canvas.restore();
    }
}
