// Stand-in for the Aliyun player demo module's ShowMoreView: the "more" panel with download,
// danmaku and cast buttons, speed choices (ids R.id.rb_speed_*), and brightness (0-255) and volume
// (0-100) bars. Built in code.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.solution.longvideo.R;

public class ShowMoreView extends LinearLayout {

    private final SeekBar lightBar;
    private final SeekBar voiceBar;
    private OnDownloadButtonClickListener downloadListener;
    private OnBarrageButtonClickListener barrageListener;
    private OnScreenCastButtonClickListener screenCastListener;
    private OnSpeedCheckedChangedListener speedListener;
    private OnLightSeekChangeListener lightListener;
    private OnVoiceSeekChangeListener voiceListener;

    public ShowMoreView(Context context, AliyunShowMoreValue value) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xE6222222);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button("下载", () -> {
            if (downloadListener != null) downloadListener.onDownloadClick();
        }));
        buttons.addView(button("弹幕", () -> {
            if (barrageListener != null) barrageListener.onBarrageClick();
        }));
        buttons.addView(button("投屏", () -> {
            if (screenCastListener != null) screenCastListener.onScreenCastClick();
        }));
        addView(buttons);

        addView(label("倍速"));
        RadioGroup speeds = new RadioGroup(context);
        speeds.setOrientation(HORIZONTAL);
        speeds.addView(speed(R.id.rb_speed_normal, "正常"));
        speeds.addView(speed(R.id.rb_speed_onequartern, "1.25X"));
        speeds.addView(speed(R.id.rb_speed_onehalf, "1.5X"));
        speeds.addView(speed(R.id.rb_speed_twice, "2X"));
        SpeedValue current = value == null ? SpeedValue.One : value.getSpeed();
        speeds.check(current == SpeedValue.OneQuartern ? R.id.rb_speed_onequartern
                : current == SpeedValue.OneHalf ? R.id.rb_speed_onehalf
                : current == SpeedValue.Twice ? R.id.rb_speed_twice : R.id.rb_speed_normal);
        speeds.setOnCheckedChangeListener((group, checkedId) -> {
            if (speedListener != null) speedListener.onSpeedChanged(group, checkedId);
        });
        addView(speeds);

        addView(label("亮度"));
        lightBar = new SeekBar(context);
        lightBar.setMax(255);
        lightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (lightListener != null) lightListener.onProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (lightListener != null) lightListener.onStart(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (lightListener != null) lightListener.onStop(seekBar);
            }
        });
        addView(lightBar);

        addView(label("音量"));
        voiceBar = new SeekBar(context);
        voiceBar.setMax(100);
        voiceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (voiceListener != null) voiceListener.onProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (voiceListener != null) voiceListener.onStart(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (voiceListener != null) voiceListener.onStop(seekBar);
            }
        });
        addView(voiceBar);
    }

    /** Brightness 0-255. */
    public void setBrightness(int brightness) {
        lightBar.setProgress(brightness);
    }

    /** Volume 0-1. */
    public void setVoiceVolume(float volume) {
        voiceBar.setProgress((int) (volume * 100));
    }

    public void setOnDownloadButtonClickListener(OnDownloadButtonClickListener l) {
        downloadListener = l;
    }

    public void setOnBarrageButtonClickListener(OnBarrageButtonClickListener l) {
        barrageListener = l;
    }

    public void setOnScreenCastButtonClickListener(OnScreenCastButtonClickListener l) {
        screenCastListener = l;
    }

    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener l) {
        speedListener = l;
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener l) {
        lightListener = l;
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener l) {
        voiceListener = l;
    }

    private TextView button(String text, Runnable onClick) {
        TextView v = label(text);
        v.setGravity(Gravity.CENTER);
        v.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        v.setOnClickListener(view -> onClick.run());
        return v;
    }

    private TextView label(String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setPadding(0, dp(8), 0, dp(8));
        return v;
    }

    private RadioButton speed(int id, String text) {
        RadioButton b = new RadioButton(getContext());
        b.setId(id);
        b.setText(text);
        b.setTextColor(Color.WHITE);
        return b;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public interface OnDownloadButtonClickListener {
        void onDownloadClick();
    }

    public interface OnBarrageButtonClickListener {
        void onBarrageClick();
    }

    public interface OnScreenCastButtonClickListener {
        void onScreenCastClick();
    }

    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public interface OnLightSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }
}
