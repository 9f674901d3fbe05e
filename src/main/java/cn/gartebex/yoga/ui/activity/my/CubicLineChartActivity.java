/*
 * Fetches the logged-in user's body data and turns seven of its fields into floats in the order of
 * LABELS. Both arrays go to CubicLineView, which replaces whatever the chart frame held. A null
 * body shows the empty text instead; with no user, a toast appears and nothing loads. The request
 * is kept so onDestroy can cancel it. CubicLineView works out all its geometry in onDraw from its
 * current size and stores no coordinates between frames.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.BodyData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.http.ResultCallback;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import retrofit2.Call;

/**
 * 数据图表: the user's stored body record (as BodyInfoActivity saves it) drawn as a smooth line,
 * one point per measurement, each labelled with its value.
 */
public class CubicLineChartActivity extends BaseActivity {
    /**
     * Must match the values array built in onSuccess index for index; CubicLineView reads
     * labels[i] for every value, so a shorter array would throw.
     */
    private static final String[] LABELS = {"体重", "胸围", "腰围", "臀围", "BMI", "心率", "最大心率"};

    private FrameLayout flChart;
    private TextView tvEmpty;
    private Call<Result<BodyData>> trainBodyDataCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_cubic_line_chart;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initHeader("数据图表");
        flChart = findViewById(R.id.fl_chart);
        tvEmpty = findViewById(R.id.tv_empty);
    }

    @Override
    protected void initData() {
        LoginData user = UserInfoConstants.getUser();
        if (user == null) {
            ToastUtil.showSafeToast("请先登录");
            return;
        }
        trainBodyDataCall = appApi.findTrainBodyData(user.getToken(), user.getLoginMobileUserVo().getLogin());
        trainBodyDataCall.enqueue(new ResultCallback<BodyData>("数据加载失败") {
            @Override
            protected void onSuccess(BodyData data) {
                if (data == null) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                // All seven values share one min–max scale, so each point's height shows its size
                // relative to the others, not a change over time.
                float[] values = {(float) data.getWeight(), (float) data.getChest(), (float) data.getWaist(),
                        (float) data.getButtocks(), (float) data.getBmi(), data.getHeartRate(), data.getMaxHeartRate()};
                tvEmpty.setVisibility(View.GONE);
                // Clearing first keeps a repeated load from stacking a second chart on top of the
                // first.
                flChart.removeAllViews();
                flChart.addView(new CubicLineView(CubicLineChartActivity.this, LABELS, values));
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (trainBodyDataCall != null && trainBodyDataCall.isExecuted()) {
            trainBodyDataCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Points spread evenly across the width, scaled between the smallest and largest value, joined
     * by cubic curves whose control points sit halfway between neighbours.
     */
    static class CubicLineView extends View {
        private final String[] labels;
        private final float[] values;
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        CubicLineView(Context context, String[] labels, float[] values) {
            super(context);
            this.labels = labels;
            this.values = values;
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(UIUtils.dip2px(2));
            linePaint.setColor(Color.parseColor("#FF8A65"));
            pointPaint.setColor(Color.parseColor("#FF7043"));
            textPaint.setColor(Color.parseColor("#666666"));
            textPaint.setTextSize(UIUtils.dip2px(11));
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int n = values.length;
            // An empty array draws nothing; the min and max search below needs at least one value.
            if (n == 0) {
                return;
            }
            // A 28 dp margin leaves room for the value text above the points; the bottom gets 1.5
            // times that for the labels.
            float pad = UIUtils.dip2px(28);
            float left = pad;
            float right = getWidth() - pad;
            float top = pad;
            float bottom = getHeight() - pad * 1.5f;
            float min = values[0];
            float max = values[0];
            for (float v : values) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            // If every value is equal, max − min is 0, and using 1 avoids a division by zero;
            // every point then sits on the bottom line.
            float range = max - min == 0 ? 1 : max - min;
            // n points have n−1 gaps: with width 1080 px and pad 56 px, left is 56 and right is
            // 1024, so seven values get a step of 968/6 ≈ 161.3 px.
            float step = n > 1 ? (right - left) / (n - 1) : 0;
            float[] xs = new float[n];
            float[] ys = new float[n];
            for (int i = 0; i < n; i++) {
                // A lone value has step 0 and is centred horizontally instead.
                xs[i] = n > 1 ? left + step * i : (left + right) / 2;
                // Screen y grows downward, so min maps to bottom and max to top: with min 20 and
                // max 120, a value of 70 sits halfway between them.
                ys[i] = bottom - (values[i] - min) / range * (bottom - top);
            }
            // path is a reused field, reset on every draw so segments from earlier frames are not
            // kept.
            path.reset();
            path.moveTo(xs[0], ys[0]);
            for (int i = 1; i < n; i++) {
                // Both control points share the midpoint x, the first at the previous y and the
                // second at the current y, so the curve leaves and enters each point horizontally.
                float midX = (xs[i - 1] + xs[i]) / 2;
                path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            }
            canvas.drawPath(path, linePaint);
            float radius = UIUtils.dip2px(4);
            for (int i = 0; i < n; i++) {
                canvas.drawCircle(xs[i], ys[i], radius, pointPaint);
                // The value text sits two radii above its dot; every label shares one baseline
                // half a pad above the view's bottom edge.
                canvas.drawText(format(values[i]), xs[i], ys[i] - radius * 2, textPaint);
                canvas.drawText(labels[i], xs[i], getHeight() - pad / 2, textPaint);
            }
        }

        private static String format(float value) {
            // Whole values print without decimals (65.0 → "65") and others with one (22.86 →
            // "22.9"); String.format uses the default locale, so the decimal mark follows the
            // device.
            return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
        }
    }
}
