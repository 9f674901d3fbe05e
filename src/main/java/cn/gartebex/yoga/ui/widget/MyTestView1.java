/*
 * Draws a horizontal row of numbered step circles joined by lines, each with a filled inner
 * circle, a white check mark and its number below. setCount and setPostion store the step total
 * and the current step and request a redraw. onSizeChanged derives the radius and all stroke
 * widths from the width and whatever count holds at that moment; setCount alone only redraws and
 * does not recompute them. onDraw loops over count steps, and drawDynamicCircle keeps invalidating
 * while radius0 grows toward inR.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义代理步骤View
 * 
 */
public class MyTestView1 extends View {
	private Paint circlePaint;// 内圆画笔
	private Paint outCirclePaint;// 外圈画笔
	private Paint linePaint;// 线
	private Paint paint1;// 对号画笔
	private Paint textPaint;// 绘制文本的画笔
	private int step = 1;// 步数
	private int radius;// 半径
	private float radius0 = 0;// 流动小圆半径
	private int inR;// 内圆半径
	private int outR;// 外圆半径
	private int lineWidth;// 线的宽度
	private int postion;// 当前步骤
	private int count;// 步骤总数
	private int outCircleWidth;// 外圈宽度
	private int height;// 控件高度

	public MyTestView1(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint(context, attrs, defStyleAttr);
	}

	public MyTestView1(Context context) {
		this(context, null);
	}

	public MyTestView1(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint(Context context, AttributeSet attrs, int defStyleAttr) {
		circlePaint = new Paint();
		//内圆的颜色
		circlePaint.setColor(Color.parseColor("#fe9797"));
		//样式：填充加描边
		circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		//抗锯齿
		circlePaint.setAntiAlias(true);

		//对号的画笔
		paint1 = new Paint();
		paint1.setColor(Color.parseColor("#ffffff"));
		paint1.setStrokeWidth(6);

		//外圆的画笔
		outCirclePaint = new Paint();
		outCirclePaint.setColor(Color.parseColor("#eeeeee"));
		//样式：空心
		outCirclePaint.setStyle(Paint.Style.STROKE);
		//抗锯齿
		outCirclePaint.setAntiAlias(true);

		//线的画笔
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#eeeeee"));

		textPaint = new Paint();
		textPaint.setColor(Color.parseColor("#000000"));
		textPaint.setStrokeWidth(6);
		textPaint.setTextSize(40);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		height = h;//控件高度
		// The width minus 20 pixels is split into 2 * count - 1 equal slots and halved; e.g. w 620
		// and count 3 give 600 / 5 / 2 = 60.
		radius = (w - 20) / (count + count - 1) / 2;//内圆半径
		lineWidth = radius / 3;//线的宽度
		outCircleWidth = radius / 6;//外圈边框宽度
		outCirclePaint.setStrokeWidth(outCircleWidth);
		linePaint.setStrokeWidth(lineWidth);
		circlePaint.setStrokeWidth(radius / 3);
		outR = radius;//计算外圆半径
		// The inner circle is five sixths of the outer, e.g. 60 - 10 = 50, which leaves room for
		// the outer ring's radius / 6 stroke.
		inR = radius - radius / 6;//计算内圆半径
	}
	/**
	 * drawCircle（float cx,float cy,float,radius,Paint paint） 方法定义如下 cx和cy是圆
	 * 心的坐标 radius是圆的半径 paint 则是我们创建的画笔对象
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//画圆和线运动的小圆圈
		for (int i = 0; i < count; i++) {
			// Centres start at radius plus 10 pixels and step by four radii, e.g. 70, 310, 550 for
			// radius 60.
			float cx = radius + i * 4 * radius + 10;
			float cy = height / 2;
			//画外圈圆的颜色和宽度
			canvas.drawCircle(cx, cy, outR, outCirclePaint);
			//画步骤数
			canvas.drawText("" + (i + 1),cx , radius * 3 + cy, textPaint);

			//画线
			if (i < count - 1) {
				canvas.drawLine(cx + radius, height / 2, cx + radius + radius * 2, height / 2,linePaint);
			}

			//画内部实心圆
			canvas.drawCircle(cx, cy, inR, circlePaint);

			//设置对号的坐标
			drawStaticHook(canvas, cx, cy);

			//画线
			if (i == postion - 2) {
				canvas.drawLine(cx + inR, height / 2, cx + radius + radius, height / 2,circlePaint);
			} else if (i < count - 1) {
				canvas.drawLine(cx + inR, height / 2, cx + radius * 4 - inR,height / 2, circlePaint);
			}
			//画小动圆
			drawDynamicCircle(canvas, cx, cy, circlePaint);
		}
	}

	/**
	 * 动态绘制小圆圈
	 * @param canvas
	 * @param cx
	 * @param cy
	 * @param paint
	 */
	private void drawDynamicCircle(Canvas canvas, float cx, float cy, Paint paint) {
		// radius0 is one field shared by all steps, so every circle in a pass is drawn at the same
		// radius.
		canvas.drawCircle(cx, cy, radius0, paint);
		if (radius0 <= inR) {
			// Each pass adds radius / 3 / step in integer arithmetic, e.g. 60 / 3 / 1 = 20.
			// invalidate then asks for another frame until radius0 exceeds inR.
			radius0 += radius / 3 / step;
			invalidate();
		}

	}
	/**
	 * 设置对号的坐标
	 * @param canvas
	 * @param cx
	 * @param cy
	 */
	private void drawStaticHook(Canvas canvas, float cx, float cy) {
		// The current stroke width is kept and restored at the end, so the 40-pixel width applies
		// only to the two check strokes.
		float width = paint1.getStrokeWidth();
		paint1.setStrokeWidth(40);
		// The short stroke runs down and right to a point a fifth of the radius left of centre.
		// The long stroke starts there, shifted left by half the stroke width, and rises to the
		// right.
		canvas.drawLine(cx - radius / 5 - radius / 3, cy, cx - radius / 5, cy
						+ radius / 3, paint1);
		canvas.drawLine(cx - paint1.getStrokeWidth() / 2 - radius / 5, cy
						+ radius / 3, cx - radius / 5 + radius * 2 / 3, cy - radius / 3,
				paint1);
		paint1.setStrokeWidth(width);
	}

	/**
	 * 动态设置当前的步骤
	 *
	 * @param postion
	 */
	public void setPostion(int postion) {
		this.postion = postion;
		invalidate();
	}

	/**
	 * 设置步骤的总数
	 *
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

}
