// Stand-in for the Aliyun player demo module's AliyunVodPlayerView. A file or URL source (UrlSource)
// plays through android.media.MediaPlayer on a SurfaceView. A video-on-demand source (VidSts) is
// looked up at the video-on-demand service's stand-in (the stub server at the app's vod_base_url
// setting, vod/playInfo/{vid}), which gives its duration; it then plays on the clock, with no
// picture: the position moves with SystemClock and it completes when the duration is reached. State
// changes are posted on EventBus as PlayerStatusEvent; the position is reported every 500 ms while
// playing. A small control bar (back, play/pause, time, danmaku, more) drives the listeners.
// No cast device can be found, so casting is never active.
package com.aliyun.player.alivcplayerexpand.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.bean.DotBean;
import com.aliyun.player.alivcplayerexpand.event.PlayerStatusEvent;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.util.AliyunScreenMode;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.more.DanmakuSettingView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.alivcplayerexpand.view.tipsview.TrailersView;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AliyunVodPlayerView extends FrameLayout implements SurfaceHolder.Callback {

    private static final int POSITION_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceView surfaceView;
    private ImageView coverView;
    private TextView tipView;
    private TextView danmakuView;
    private LinearLayout controlBar;
    private TextView playButton;
    private TextView timeView;

    private MediaPlayer mediaPlayer;
    private int state = IPlayer.idle;
    private boolean surfaceReady;
    private boolean autoPlay = true;
    private boolean resumeOnResume;
    private int pendingSeek = -1;
    private int duration;
    /** A video-id source plays on the clock: the position at the last start, pause or seek, and when it started. */
    private boolean clockSource;
    private int clockPosition;
    private long clockStartedAt;
    /** The video id being looked up; a later source or release drops the answer. */
    private Object lookup;
    private final Runnable clockCompletion = () -> {
        clockPosition = duration;
        onMediaCompletion();
    };

    private SpeedValue speed = SpeedValue.One;
    private float volume = 1f;
    private int screenBrightness;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private boolean fixed;
    private boolean hardwareDecoder = true;
    private boolean operatorPlay;
    private boolean clearFrameWhenStop;
    private boolean multiWindow;
    private int screenCostingVolume;
    private boolean danmuShow = true;
    private int danmakuRegion = DanmakuSettingView.DEFAULT_REGION;
    private int danmakuSpeed = DanmakuSettingView.DEFAULT_SPEED;
    private List<DotBean> dots = new ArrayList<>();

    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnInfoListener infoListener;
    private ControlView.OnDotViewClickListener dotViewClickListener;
    private ControlView.OnControlViewHideListener controlViewHideListener;
    private ControlView.OnShowMoreClickListener showMoreClickListener;
    private OnOrientationChangeListener orientationChangeListener;
    private TrailersView.OnTrailerViewClickListener trailerViewClickListener;
    private OnScreenBrightnessListener screenBrightnessListener;
    private OnScreenCostingSingleTagListener screenCostingSingleTagListener;
    private OnScreenCostingVideoCompletionListener screenCostingVideoCompletionListener;
    private OnFinishListener finishListener;
    private OnSoftKeyHideListener softKeyHideListener;
    private OnFixedReturnListener fixedReturnListener;
    private OnStoppedListener stoppedListener;

    private final Runnable positionTick = new Runnable() {
        @Override
        public void run() {
            if (state != IPlayer.started) {
                return;
            }
            int position = currentPosition();
            updateTime(position);
            if (infoListener != null) {
                InfoBean info = new InfoBean();
                info.setCode(InfoCode.CurrentPosition);
                info.setExtraValue(position);
                infoListener.onInfo(info);
            }
            handler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    public AliyunVodPlayerView(Context context) {
        super(context);
        init(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        danmakuView = text(context);
        danmakuView.setVisibility(GONE);
        addView(danmakuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        tipView = text(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        controlBar = new LinearLayout(context);
        controlBar.setBackgroundColor(0x99000000);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = control(context, "返回");
        back.setOnClickListener(v -> onBackClick());
        playButton = control(context, "播放");
        playButton.setOnClickListener(v -> {
            if (state == IPlayer.started) {
                pauseInternal();
            } else {
                start();
            }
        });
        timeView = text(context);
        timeView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        updateTime(0);
        TextView danmaku = control(context, "弹幕");
        danmaku.setOnClickListener(v -> {
            if (softKeyHideListener != null) softKeyHideListener.onClickPaint();
        });
        TextView more = control(context, "更多");
        more.setOnClickListener(v -> {
            if (showMoreClickListener != null) showMoreClickListener.showMore();
        });
        controlBar.addView(back);
        controlBar.addView(playButton);
        controlBar.addView(timeView);
        controlBar.addView(danmaku);
        controlBar.addView(more);
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // A tap on the picture shows or hides the control bar.
        setOnClickListener(v -> {
            if (controlBar.getVisibility() == VISIBLE) {
                controlBar.setVisibility(GONE);
                if (controlViewHideListener != null) controlViewHideListener.onControlViewHide();
            } else {
                controlBar.setVisibility(VISIBLE);
            }
        });
    }

    // ---- sources and playback

    public void setLocalSource(UrlSource source) {
        open(source == null ? null : source.getUri());
    }

    /** The video id's duration comes from the video-on-demand service's stand-in; then it plays on the clock. */
    public void setVidSts(VidSts vidSts) {
        release();
        tipView.setVisibility(GONE);
        String vid = vidSts == null ? null : vidSts.getVid();
        if (TextUtils.isEmpty(vid)) {
            showError("无法播放：没有视频 id");
            return;
        }
        int setting = getResources().getIdentifier("vod_base_url", "string", getContext().getPackageName());
        String url = (setting == 0 ? "" : getResources().getString(setting)) + "vod/playInfo/" + vid;
        Object request = new Object();
        lookup = request;
        setState(IPlayer.initalized);
        new Thread(() -> {
            int length = -1;
            String failure = "点播服务不可用（视频 " + vid + "）";
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                    JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
                    if (answer.get("code").getAsInt() == 200) {
                        JsonObject base = answer.getAsJsonObject("data").getAsJsonObject("videoBase");
                        length = (int) (base.get("duration").getAsDouble() * 1000);
                    } else {
                        failure = answer.get("message").getAsString();
                    }
                } finally {
                    c.disconnect();
                }
            } catch (Exception ignored) {
                // the service is out of reach: the failure above
            }
            int found = length;
            String message = failure;
            handler.post(() -> {
                if (lookup != request) {
                    return;
                }
                lookup = null;
                if (found < 0) {
                    showError("无法播放：" + message);
                } else {
                    clockSource = true;
                    onSourcePrepared(found);
                }
            });
        }, "vod-lookup").start();
    }

    private void open(String uri) {
        release();
        tipView.setVisibility(GONE);
        if (TextUtils.isEmpty(uri)) {
            showError("无法播放：没有视频地址");
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(this::onMediaPrepared);
        mp.setOnCompletionListener(p -> onMediaCompletion());
        mp.setOnErrorListener((p, what, extra) -> {
            showError("播放出错（" + what + ", " + extra + "）");
            return true;
        });
        try {
            if (uri.startsWith("content:")) {
                mp.setDataSource(getContext(), Uri.parse(uri));
            } else {
                mp.setDataSource(uri);
            }
            if (surfaceReady) {
                mp.setDisplay(surfaceView.getHolder());
            }
            setState(IPlayer.initalized);
            mp.prepareAsync();
        } catch (Exception e) {
            showError("无法打开视频：" + e.getMessage());
        }
    }

    private void onMediaPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        onSourcePrepared(mp.getDuration());
    }

    private void onSourcePrepared(int length) {
        duration = Math.max(0, length);
        setState(IPlayer.prepared);
        if (pendingSeek > 0) {
            seekTo(pendingSeek);
        }
        pendingSeek = -1;
        applyVolume();
        updateTime(currentPosition());
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (autoPlay) {
            start();
        }
    }

    private void onMediaCompletion() {
        handler.removeCallbacks(positionTick);
        updateTime(duration);
        playButton.setText("播放");
        setState(IPlayer.completion);
        if (clearFrameWhenStop) {
            coverView.setVisibility(VISIBLE);
        }
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    private void start() {
        if (!hasPosition() || state == IPlayer.started) {
            return;
        }
        if (clockSource) {
            clockPosition = state == IPlayer.completion ? 0 : clockPosition;
            clockStartedAt = SystemClock.uptimeMillis();
            handler.postDelayed(clockCompletion, duration - clockPosition);
        } else {
            mediaPlayer.start();
        }
        applySpeed();
        coverView.setVisibility(GONE);
        playButton.setText("暂停");
        setState(IPlayer.started);
        handler.removeCallbacks(positionTick);
        handler.post(positionTick);
    }

    private void pauseInternal() {
        if (state != IPlayer.started) {
            return;
        }
        if (clockSource) {
            clockPosition = currentPosition();
            clockStartedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(clockCompletion);
        } else {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(positionTick);
        playButton.setText("播放");
        setState(IPlayer.paused);
    }

    private void showError(String message) {
        release();
        tipView.setText(message);
        tipView.setVisibility(VISIBLE);
        setState(IPlayer.error);
    }

    private void release() {
        handler.removeCallbacks(positionTick);
        handler.removeCallbacks(clockCompletion);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        clockSource = false;
        clockPosition = 0;
        lookup = null;
        duration = 0;
    }

    private void setState(int newState) {
        int position = newState == IPlayer.completion ? duration : currentPosition();
        state = newState;
        EventBus.getDefault().post(new PlayerStatusEvent(newState, position));
    }

    private boolean hasPosition() {
        return (mediaPlayer != null || clockSource) && (state == IPlayer.prepared || state == IPlayer.started
                || state == IPlayer.paused || state == IPlayer.completion);
    }

    private int currentPosition() {
        if (!hasPosition()) {
            return 0;
        }
        if (clockSource) {
            long run = state == IPlayer.started ? SystemClock.uptimeMillis() - clockStartedAt : 0;
            return (int) Math.min(duration, clockPosition + run);
        }
        return mediaPlayer.getCurrentPosition();
    }

    private void applySpeed() {
        if (mediaPlayer != null && state == IPlayer.started) {
            try {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed.getValue()));
            } catch (RuntimeException ignored) {
                // the decoder may not support this speed
            }
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null && state != IPlayer.error) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void seekTo(int position) {
        if (hasPosition() && clockSource) {
            clockPosition = Math.max(0, Math.min(duration, position));
            clockStartedAt = SystemClock.uptimeMillis();
            if (state == IPlayer.started) {
                handler.removeCallbacks(clockCompletion);
                handler.postDelayed(clockCompletion, duration - clockPosition);
            }
        } else if (hasPosition()) {
            mediaPlayer.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void pause() {
        resumeOnResume = state == IPlayer.started;
        pauseInternal();
    }

    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            start();
        }
    }

    public void onStop() {
        // playback was already paused by pause()
    }

    public void onDestroy() {
        if (hasPosition()) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            setState(IPlayer.stopped);
            if (stoppedListener != null) {
                stoppedListener.onStop();
            }
        }
        release();
        handler.removeCallbacksAndMessages(null);
    }

    public MediaInfo getMediaInfo() {
        return new MediaInfo(duration);
    }

    /**
     * For a video-id source the speed is kept, but applySpeed touches only MediaPlayer, so the
     * clock and the completion timer still run at 1x. The demo module's view plays such a source
     * at the chosen speed.
     */
    public void changeSpeed(SpeedValue speed) {
        this.speed = speed;
        applySpeed();
    }

    public SpeedValue getCurrentSpeed() {
        return speed;
    }

    /** Volume 0-1. */
    public void setCurrentVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    public float getCurrentVolume() {
        return volume;
    }

    public void setScreenBrightness(int brightness) {
        screenBrightness = brightness;
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    public void setCoverUri(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            Glide.with(getContext()).load(uri).into(coverView);
        }
    }

    public void clearFrameWhenStop(boolean clear) {
        clearFrameWhenStop = clear;
    }

    /**
     * The flag is only stored here, and MediaPlayer picks its own decoder. The demo module's view
     * passes it to the Aliyun player's hardware-decoder switch instead.
     */
    public void setEnableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    public void setOperatorPlay(boolean operatorPlay) {
        this.operatorPlay = operatorPlay;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setMultiWindow(boolean multiWindow) {
        this.multiWindow = multiWindow;
    }

    /**
     * The dots are only kept here. This stub draws no DotView on a progress bar and never calls
     * the dot click listener, while the demo module's view shows them as marks on its progress
     * bar.
     */
    public void setDotInfo(List<DotBean> dots) {
        this.dots = new ArrayList<>(dots);
    }

    // ---- screen mode

    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        AliyunScreenMode old = screenMode;
        screenMode = mode;
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(mode == AliyunScreenMode.Full
                    ? (isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (old != mode && orientationChangeListener != null) {
            orientationChangeListener.orientationChange(mode == AliyunScreenMode.Full, mode);
        }
    }

    private void onBackClick() {
        if (fixed) {
            if (fixedReturnListener != null) fixedReturnListener.onReturn();
        } else if (screenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small, false);
        } else if (finishListener != null) {
            finishListener.onFinishClick();
        }
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    // ---- casting: no cast device can be found here

    public boolean getIsCreenCosting() {
        return false;
    }

    public void screenCostPlay() {
        // no device has been chosen, so there is nothing to cast to
    }

    public void screenCostStop() {
    }

    public int getScreenCostingVolume() {
        return screenCostingVolume;
    }

    public void setScreenCostingVolume(int volume) {
        screenCostingVolume = volume;
    }

    // ---- danmaku: the last comment sent is shown at the top

    public void setmDanmaku(String text) {
        danmakuView.setText(text);
        danmakuView.setVisibility(danmuShow ? VISIBLE : GONE);
    }

    public void hideDanmakuView() {
        danmakuView.setVisibility(GONE);
    }

    public void setDanmuShow(boolean show) {
        danmuShow = show;
        if (!show) {
            danmakuView.setVisibility(GONE);
        }
    }

    /** Transparency 0-100. */
    public void setDanmakuAlpha(int progress) {
        danmakuView.setAlpha(1f - progress / 100f);
    }

    /**
     * Region and speed are only stored and change nothing on screen. The demo module's danmaku
     * view applies them to its scrolling comments.
     */
    public void setDanmakuRegion(int progress) {
        danmakuRegion = progress;
    }

    public void setDanmakuSpeed(int progress) {
        danmakuSpeed = progress;
    }

    public void setDanmakuDefault() {
        setDanmakuAlpha(DanmakuSettingView.DEFAULT_ALPHA);
        danmakuRegion = DanmakuSettingView.DEFAULT_REGION;
        danmakuSpeed = DanmakuSettingView.DEFAULT_SPEED;
    }

    // ---- listeners

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnDotViewClickListener(ControlView.OnDotViewClickListener l) {
        dotViewClickListener = l;
    }

    public void setOnControlViewHideListener(ControlView.OnControlViewHideListener l) {
        controlViewHideListener = l;
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener l) {
        showMoreClickListener = l;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener l) {
        orientationChangeListener = l;
    }

    public void setOnTrailerViewClickListener(TrailersView.OnTrailerViewClickListener l) {
        trailerViewClickListener = l;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener l) {
        screenBrightnessListener = l;
    }

    public void setOnScreenCostingSingleTagListener(OnScreenCostingSingleTagListener l) {
        screenCostingSingleTagListener = l;
    }

    public void setOnScreenCostingVideoCompletionListener(OnScreenCostingVideoCompletionListener l) {
        screenCostingVideoCompletionListener = l;
    }

    public void setOnFinishListener(OnFinishListener l) {
        finishListener = l;
    }

    public void setSoftKeyHideListener(OnSoftKeyHideListener l) {
        softKeyHideListener = l;
    }

    public void setOnFixedReturnListener(OnFixedReturnListener l) {
        fixedReturnListener = l;
    }

    public void setOnStoppedListener(OnStoppedListener l) {
        stoppedListener = l;
    }

    // ---- SurfaceHolder.Callback

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    private void updateTime(int position) {
        timeView.setText(format(position) + "/" + format(duration));
    }

    private static String format(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private TextView text(Context context) {
        TextView v = new TextView(context);
        v.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        return v;
    }

    private TextView control(Context context, String label) {
        TextView v = text(context);
        v.setText(label);
        return v;
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean isFullScreen, AliyunScreenMode currentMode);
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public interface OnScreenCostingVideoCompletionListener {
        void onScreenCostingVideoCompletion();
    }

    public interface OnFinishListener {
        void onFinishClick();
    }

    public interface OnSoftKeyHideListener {
        void softKeyHide();

        void onClickPaint();
    }

    public interface OnFixedReturnListener {
        void onReturn();
    }
}
