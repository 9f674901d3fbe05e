// Stand-in for the Aliyun player demo module's DanmakuSettingView: bars (0-100) for danmaku
// transparency, display region and speed, and a reset button. Built in code.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class DanmakuSettingView extends LinearLayout {

    public static final int DEFAULT_ALPHA = 0;
    public static final int DEFAULT_REGION = 0;
    public static final int DEFAULT_SPEED = 30;

    private final SeekBar alphaBar;
    private final SeekBar regionBar;
    private final SeekBar speedBar;
    private OnDefaultClickListener defaultListener;

    public DanmakuSettingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xE6222222);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addView(label("不透明度"));
        alphaBar = bar();
        addView(label("显示区域"));
        regionBar = bar();
        addView(label("弹幕速度"));
        speedBar = bar();
        TextView reset = label("恢复默认");
        reset.setOnClickListener(v -> {
            alphaBar.setProgress(DEFAULT_ALPHA);
            regionBar.setProgress(DEFAULT_REGION);
            speedBar.setProgress(DEFAULT_SPEED);
            if (defaultListener != null) defaultListener.onDefaultClick();
        });
        addView(reset);
    }

    public void setAlphaProgress(int progress) {
        alphaBar.setProgress(progress);
    }

    public void setRegionProgress(int progress) {
        regionBar.setProgress(progress);
    }

    public void setSpeedProgress(int progress) {
        speedBar.setProgress(progress);
    }

    public void setOnAlphaSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        alphaBar.setOnSeekBarChangeListener(l);
    }

    public void setOnRegionSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        regionBar.setOnSeekBarChangeListener(l);
    }

    public void setOnSpeedSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        speedBar.setOnSeekBarChangeListener(l);
    }

    public void setOnDefaultListener(OnDefaultClickListener l) {
        defaultListener = l;
    }

    private SeekBar bar() {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(100);
        addView(bar);
        return bar;
    }

    private TextView label(String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setTextColor(Color.WHITE);
        return v;
    }

    public interface OnDefaultClickListener {
        void onDefaultClick();
    }
}
