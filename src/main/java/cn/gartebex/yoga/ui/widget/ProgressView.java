/*
 * Draws one ring per Model as concentric arcs, each inset by margin times its index, with a
 * colored dot, a number label and a title to the right of the ring's top. Sizes come from styled
 * attributes with dp defaults, read once in init. setModels keeps the list and starts one animator
 * per model; each frame writes a truncated progress into its model and calls postInvalidate, and
 * onDraw reads those values. Rings are centered on the width saved in onMeasure, and the height is
 * forced to the diameter on attach.
 */
package cn.gartebex.yoga.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.gartebex.yoga.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ProgressView extends View {
    private static final float MAX_PROGRESS = 100f; // 100%
    private static final float MIN_PROGRESS = 0f; // 最小传入 % 值
    private float diam; // 直径
    private Paint bgPaint = new Paint(); // 画笔
    private Paint circlePaint = new Paint(); // 画笔
    private Paint pathPaint = new Paint(); // 画笔
    private Paint textPaint = new Paint(); // 画笔
    private float strokeWidth; // 画笔宽度 dp
    private float margin; // 每一圈之间的间距
    private float textSize; // 文字大小
    private int angle; // 角度
    private List<Model> models = new ArrayList<>();
    /**
     * Saved by onMeasure and read only in onDraw to center the rings horizontally.
     */
    private int measuredWidth;

    public ProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attribute values arrive in pixels and each default goes through dip2px, so at density 2 the
     * default diameter is 400 px and the stroke 40 px; both arc paints then draw with half that
     * stroke.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        diam = typedArray.getDimension(R.styleable.ProgressView_pv_diameter, dip2px(200));
        strokeWidth = typedArray.getDimension(R.styleable.ProgressView_pv_stroke_width, dip2px(20));
        margin = typedArray.getDimension(R.styleable.ProgressView_pv_margin, dip2px(20));
        textSize = typedArray.getDimension(R.styleable.ProgressView_pv_text_size, dip2px(12));
        angle = typedArray.getInteger(R.styleable.ProgressView_pv_angle, 360);
        typedArray.recycle();

        // Replaced in onDraw by each model's background color before any arc is drawn with this
        // paint.
        bgPaint.setColor(getResources().getColor(android.R.color.holo_red_dark));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true); // 抗锯齿
        bgPaint.setStrokeCap(Paint.Cap.ROUND); //圆角
        bgPaint.setDither(true); // 防抖动
        bgPaint.setStrokeWidth(strokeWidth / 2);

        circlePaint.setColor(getResources().getColor(android.R.color.holo_red_dark));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true); // 抗锯齿
        circlePaint.setStrokeCap(Paint.Cap.ROUND); //圆角
        circlePaint.setDither(true); // 防抖动

        pathPaint.setColor(getResources().getColor(android.R.color.darker_gray));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setAntiAlias(true); // 抗锯齿
        pathPaint.setStrokeCap(Paint.Cap.ROUND); //圆角
        pathPaint.setDither(true); // 防抖动
        pathPaint.setStrokeWidth(strokeWidth / 2);

        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true); // 抗锯齿
        textPaint.setFakeBoldText(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is kept; the height comes from the layout params set on attach.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // First pass finds the widest number label across all models, so every title can start at
        // the same x and the titles form one column.
        float maxNumsWidth = 0;
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            float measureText = textPaint.measureText(model.getNumsTitle());
            if (maxNumsWidth < measureText) {
                maxNumsWidth = measureText;
            }
        }
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            // Example: measuredWidth 400, diam 200, strokeWidth 20, margin 20. measuredWidth / 2
            // is integer division, so left = 200 - 100 = 100; ring 0 gets the rect (110, 10, 295,
            // 195) and ring 1 is pulled in by 20 on each side to (130, 30, 275, 175).
            float delt = margin * i;
            float left = measuredWidth / 2 - diam / 2;
            RectF arcRect = new RectF(
                    left + strokeWidth / 2 + delt,
                    strokeWidth / 2 + delt,
                    left + diam - strokeWidth / 4 - delt,
                    diam - strokeWidth / 4 - delt);
            // Both arcs start at 12 o'clock (-90) and sweep negatively, so they grow
            // counter-clockwise. The background, when set, spans the full angle.
            if (model.getBgColor() != 0) {
                // Color fields hold color resource ids, not ARGB values, so they pass through
                // getResources().getColor; a background id of 0 skips the background arc.
                bgPaint.setColor(getResources().getColor(model.getBgColor()));
                canvas.drawArc(arcRect, -90f, -angle, false, bgPaint);
            }
            //传入百分比动画绘制
            pathPaint.setColor(getResources().getColor(model.getColor()));
            // Sweep is progress over 100 times angle, negated: progress 50 with angle 360 gives
            // -180, half a ring; progress 100 with angle 270 gives -270.
            canvas.drawArc(arcRect, -90f, -(model.getProgress() / MAX_PROGRESS) * angle, false, pathPaint);
            // 绘制小圆点
            float circleX = left + diam / 2 + strokeWidth / 2 + dip2px(10);
            // The dot sits 10dp plus half a stroke right of the horizontal center, at the top edge
            // of ring i's rect, next to where its arc starts; its radius strokeWidth / 4 matches
            // half the arc stroke, so the dot is as wide as the arc line.
            circlePaint.setColor(getResources().getColor(model.getColor()));
            canvas.drawCircle(circleX, (strokeWidth / 2) + delt, strokeWidth / 4, circlePaint);
            // 绘制标签内容
            textPaint.setColor(getResources().getColor(model.getColor()));
            // Bold must be set again each pass because the previous model's title turned it off.
            textPaint.setFakeBoldText(true);
            // Starts 10dp after the dot's right edge; the baseline is the ring's top plus half the
            // text size, so the text sits roughly level with the dot.
            canvas.drawText(model.mNumsTitle, circleX + strokeWidth / 4 + dip2px(10), (strokeWidth / 2) + textPaint.getTextSize() / 2 + delt, textPaint);
            // Titles begin after the widest number label plus letter spacing and 20dp, leaving a
            // 10dp gap after the widest label.
            float getLetterSpacingLeft = maxNumsWidth + textPaint.getLetterSpacing();
            // 绘制标签说明内容
            textPaint.setColor(Color.BLACK);
            textPaint.setFakeBoldText(false);
            canvas.drawText(model.mTitle, circleX + strokeWidth / 4 + dip2px(20) + getLetterSpacingLeft, (strokeWidth / 2) + textPaint.getTextSize() / 2 + delt, textPaint);
        }
        canvas.restore();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sets the height before the first layout pass, so the view is one diameter tall; the view
        // must already hold layout params from its parent.
        getLayoutParams().height = (int) diam;
    }

    /**
     * 百分比范围必须是0 - 100
     */
    public void setModels(List<Model> models) {
        // The list is kept by reference. Each model gets its own animation, which writes progress
        // back into that model on every frame.
        this.models = models;
        for (int i = 0; i < models.size(); i++) {
            animateProgress(i);
        }
    }

    /**
     * Rounds half up: 10dp at density 2.75 is 27.5 + 0.5, truncated to 28 px.
     */
    public int dip2px(int dpValue) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public void animateProgress(int currentAnimatePosition) {
        // Runs for 3s from 0 to the target. The listener updates the model that was at this
        // index when the animation started.
        final Model animatedModel = models.get(currentAnimatePosition);
        // Always starts from 0, not from the model's current progress, so calling this again
        // redraws the ring from empty.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(MIN_PROGRESS, animatedModel.mLastProgress);
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float originPrecise = ((Float) animation.getAnimatedValue()).floatValue();
                // setScale(2, DOWN) truncates toward zero, so 33.3378 becomes 33.33 and a frame
                // never rounds up past the animated value.
                BigDecimal bigDecimal = new BigDecimal(originPrecise);
                originPrecise = bigDecimal.setScale(2, RoundingMode.DOWN).floatValue();
                animatedModel.setProgress(originPrecise);
                // Each animator repaints the whole view, so with several models every frame
                // redraws every ring.
                postInvalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Holds one ring's labels, color resource ids, target (mLastProgress) and the animated current
     * value (mProgress), which starts at 0 and is written only through setProgress.
     */
    public static class Model {
        private final RectF mBounds;
        private final Rect mTextBounds;
        private final RectF mRightTextBounds;
        private String mTitle;
        private String mNumsTitle;
        private int mBgColor; // 颜色
        private int mColor; // 颜色
        private float mProgress;
        private float mLastProgress;
        private SweepGradient mSweepGradient;

        /**
         * Leaves mBgColor at 0, so this ring has no background arc.
         */
        public Model(String title, float lastPrecise, int color) {
            this.mBounds = new RectF();
            this.mTextBounds = new Rect();
            this.mRightTextBounds = new RectF();
            setTitle(title);
            this.mLastProgress = lastPrecise;
            setColor(color);
        }

        public Model(String title, float lastPrecise, int bgColor, int color) {
            this.mBounds = new RectF();
            this.mTextBounds = new Rect();
            this.mRightTextBounds = new RectF();
            setTitle(title);
            this.mLastProgress = lastPrecise;
            setColor(color);
            setBgColor(bgColor);
        }

        public Model(String title, float lastPrecise, int color, int[] colors) {
            this.mBounds = new RectF();
            this.mTextBounds = new Rect();
            this.mRightTextBounds = new RectF();
            setTitle(title);
            this.mLastProgress = lastPrecise;
            setColor(color);
        }


        public Model(String title, float lastPrecise, int[] colors) {
            this.mBounds = new RectF();
            this.mTextBounds = new Rect();
            this.mRightTextBounds = new RectF();
            setTitle(title);
            this.mLastProgress = lastPrecise;
        }

        /**
         * Only constructor that sets the number label drawn beside the dot.
         */
        public Model(String title, String numList, float lastPrecise, int bgColor, int color) {
            this.mBounds = new RectF();
            this.mTextBounds = new Rect();
            this.mRightTextBounds = new RectF();
            setTitle(title);
            setNumsTitle(numList);
            this.mLastProgress = lastPrecise;
            setColor(color);
            setBgColor(bgColor);
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String Title) {
            this.mTitle = Title;
        }

        public String getNumsTitle() {
            return mNumsTitle;
        }

        public void setNumsTitle(String numList) {
            this.mNumsTitle = numList;
        }

        public float getProgress() {
            return mProgress;
        }

        public void setProgress(float Progress) {
            // Clamps to the target; if setLastProgress lowers it mid-animation, later frames stop
            // at the new value.
            this.mProgress = Math.min(Progress, mLastProgress);
        }

        public int getColor() {
            return mColor;
        }

        public void setColor(int color) {
            this.mColor = color;
        }

        public int getBgColor() {
            return mBgColor;
        }

        public void setBgColor(int bgColor) {
            this.mBgColor = bgColor;
        }

        public float getLastProgress() {
            return mLastProgress;
        }

        public void setLastProgress(float lastProgress) {
            this.mLastProgress = lastProgress;
        }
    }


}
