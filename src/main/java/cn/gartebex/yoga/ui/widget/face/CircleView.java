/*
 * Draws a circular progress ring in four layers: a grey outer track, a blue arc that grows
 * clockwise, a white inner ring, and a white fill covering everything outside the circle.
 * onMeasure stores the measured size in w and h, and the radius r as half the shorter side; onDraw
 * uses all three. start() runs a Handler loop that advances sweepAngle and redraws; stop() ends
 * the loop and reset() empties the arc.
 */
package cn.gartebex.yoga.ui.widget.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private Paint inPaint, outPaint, processPaint, cPaint;
    private int innerWidth, outWidth;
    private float sweepAngle;
    private int w, h, r;
    private Path mPath;
    private boolean isFirst;
    private Context mContext;

    Handler handler = new Handler();
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the loop going every 16 ms until stop() removes it. Each
            // start() call clears any pending chain first, so only one chain runs.
            handler.postDelayed(run, 16);
            // Each tick adds 1.92 degrees, so one full lap takes 360 / 1.92 = 187.5 ticks, or
            // about 3 seconds at 16 ms a tick.
            sweepAngle += 1.92f;
            // Wrapping to 0 at 360 restarts the arc from empty instead of letting the sweep grow
            // past a full circle.
            if (sweepAngle >= 360) {
                sweepAngle = 0;
            }
            invalidate();
        }
    };

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        //内圈
        innerWidth = dip2px(10);
        //外圈
        outWidth = dip2px(7);

        mPath = new Path();

        inPaint = new Paint();
        inPaint.setAntiAlias(true);
        inPaint.setStyle(Paint.Style.STROKE);
        inPaint.setColor(0xffffffff);
        inPaint.setStrokeWidth(innerWidth);

        outPaint = new Paint();
        outPaint.setAntiAlias(true);
        outPaint.setStyle(Paint.Style.STROKE);
        outPaint.setColor(0xffE9E9E9);
        outPaint.setStrokeWidth(outWidth);

        processPaint = new Paint();
        processPaint.setAntiAlias(true);
        processPaint.setStyle(Paint.Style.STROKE);
        processPaint.setColor(0xff3580FF);
        processPaint.setStrokeCap(Paint.Cap.ROUND);
        processPaint.setStrokeWidth(outWidth);

        cPaint = new Paint();
        cPaint.setStyle(Paint.Style.FILL);
        cPaint.setColor(Color.WHITE);
        cPaint.setAntiAlias(true);

        isFirst = true;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);
        // When both sides are AT_MOST the view takes a fixed 100 x 100 px; with one side EXACTLY
        // and the other AT_MOST it becomes a square of the exact side. Any other pair, including
        // UNSPECIFIED, uses the default measurement.
        if (wSpecMode == MeasureSpec.AT_MOST && hSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(100, 100);
        } else if (wSpecMode == MeasureSpec.EXACTLY && hSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(w, w);
        } else if (wSpecMode == MeasureSpec.AT_MOST && hSpecMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(h, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        w = getMeasuredWidth();
        h = getMeasuredHeight();
        // For a 200 x 300 view, r = 200 / 2 = 100.
        r = (w < h ? w : h) / 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so a radius of r - outWidth / 2 puts the track's outer
        // edge exactly at r.
        canvas.drawCircle(w / 2, h / 2, r - outWidth / 2, outPaint);
        float left = w / 2 - r + outWidth / 2;
        float top = h / 2 - r + outWidth / 2;
        float right = w / 2 + r - outWidth / 2;
        float bottom = h / 2 + r - outWidth / 2;
        // An angle of -80 degrees is 10 degrees clockwise from twelve o'clock, and a positive
        // sweep draws clockwise. The bounds are inset by half the stroke so the arc lies on the
        // track.
        canvas.drawArc(left, top, right, bottom, -80, sweepAngle, false, processPaint);
        // This radius puts the inner ring's outer edge against the track's inner edge.
        canvas.drawCircle(w / 2, h / 2, r - innerWidth / 2 - outWidth, inPaint);
        // The mask is built only on the first draw, because w, h and r are measured by then. The
        // inverse fill paints white everywhere outside the radius-r circle, covering the square
        // corners.
        if (isFirst) {
            mPath = new Path();
            mPath.addCircle(w / 2, h / 2, r, Path.Direction.CCW);
            mPath.toggleInverseFillType();
            isFirst = !isFirst;
        }
        canvas.drawPath(mPath, cPaint);
    }

    public void start() {
        handler.removeCallbacks(run);
        handler.post(run);
    }

    public void stop() {
        handler.removeCallbacks(run);
    }

    public int dip2px(float dipValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; at density 3, 7 dp gives 21.5
        // and so 21 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Only the angle is cleared. A running loop keeps going and grows the arc again from 0.
     */
    public void reset() {
        sweepAngle = 0;
        invalidate();
    }

}
