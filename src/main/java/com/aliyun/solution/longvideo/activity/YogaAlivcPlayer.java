/*
 * Plays one video, or one entry of a series, in a full-screen player view. It streams by vid with
 * VidSts credentials, or plays a locally saved file. onCreate takes the video either from the
 * intent or from the static series list and position that startYogaList fills in. It then runs
 * initView, initListener and initData in that order before requestSts hands a source to the
 * player. Player and control events reach the activity through nested listener classes that hold
 * it in a WeakReference and forward to private handlers. Those handlers advance through the series
 * on completion, save watch progress to the database and show the more, danmaku, cast and dot
 * dialogs. Global PlayParameter flags are set from the video type and the stored settings before
 * each source is set.
 */
package com.aliyun.solution.longvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.bean.DotBean;
import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;
import com.aliyun.player.alivcplayerexpand.constants.PlayParameter;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.util.AliyunScreenMode;
import com.aliyun.player.alivcplayerexpand.util.database.LongVideoDatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadInfoListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.dlna.callback.OnDeviceItemClickListener;
import com.aliyun.player.alivcplayerexpand.view.dot.AlivcDotMsgDialogFragment;
import com.aliyun.player.alivcplayerexpand.view.dot.DotView;
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog;
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue;
import com.aliyun.player.alivcplayerexpand.view.more.DanmakuSettingView;
import com.aliyun.player.alivcplayerexpand.view.more.ScreenCostView;
import com.aliyun.player.alivcplayerexpand.view.more.ShowMoreView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.alivcplayerexpand.view.softinput.SoftInputDialogFragment;
import com.aliyun.player.alivcplayerexpand.view.tipsview.TrailersView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.aliyun.solution.longvideo.R;
import com.aliyun.solution.longvideo.bean.PlayerSimilarSectionBean;
import com.aliyun.solution.longvideo.bean.UserData;
import com.aliyun.solution.longvideo.utils.SettingSpUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.utils.VcPlayerLog;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as an AliyunDownloadInfoListener in onResume and unregisters in onStop, so
 * download callbacks arrive only between those two lifecycle calls.
 */
public class YogaAlivcPlayer extends AppCompatActivity implements AliyunDownloadInfoListener {


    /**
     * Intent extra key set only by startYogaList. When it is true, onCreate reads the video from
     * the static series list instead of from the intent.
     */
    private static final String IS_SERIER = "is_serier";
    /**
     * The video currently loaded. onPlayerCompletion replaces it with the next series entry, and
     * playback callbacks write its duration and watch progress.
     */
    private LongVideoBean mLongVideoBean;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * Rebuilt from scratch on every requestSts call.
     */
    private VidSts mVidSts;
    private AliyunDownloadManager mAliyunDownloadManager;
    private String mVid;
    private boolean mIsVip;
    private String mCoverUrl;
    /**
     * Set by judgeVideoType: true when the bean has a non-empty save URL. Local items skip
     * requestSts and play through setLocalSource.
     */
    private boolean mIsLocal;
    private LongVideoDatabaseManager mLongVideoDatabaseManager;
    private AlivcDotMsgDialogFragment mAlivcDotMsgDialogFragment;
    /**
     * 普通的更多按钮的弹出框
     */
    private AlivcShowMoreDialog showMoreDialog;
    /**
     * 屏幕投射的弹出框
     */
    private AlivcShowMoreDialog screenShowMoreDialog;
    /**
     * 显示投影设备列表的view
     */
    private ScreenCostView mScreenCostView;
    /**
     * 弹幕设置的弹出框
     */
    private AlivcShowMoreDialog danmakuShowMoreDialog;
    /**
     * 弹幕设置的透明度进度
     */
    private int mAlphProgress = 0;
    /**
     * 弹幕设置的显示区域进度
     */
    private int mRegionProgress = 0;
    /**
     * 弹幕设置的速度进度
     */
    private int mSpeedProgress = 30;
    /**
     * 弹幕输入框
     */
    private SoftInputDialogFragment mSoftInputDialogFragment;
    /**
     * 设置中是否开启vip
     */
    private boolean mSettingSpUtilsVip;
    /**
     * 是否开启硬解
     */
    private boolean mSettingSpUtilsHardDecoding;
    /**
     * 默认播放清晰度
     */
    private String mSettingSpUtilsVideoQuantity;
    /**
     * 使用运营商网络播放是否开启
     */
    private boolean mSettingSpUtilsOperatorPlay;
    /**
     * 使用运营商网络下载是否开启
     */
    private boolean mSettingSpUtilsOperatorDownload;
    /**
     * Created on the first initData run and updated through setT on later refreshes, so one
     * instance follows the current video.
     */
    private PlayerSimilarSectionBean mCurrentLongVideoBean;
    private SettingSpUtils mSettingSpUtils;
    /**
     * True only for streamed items without a tvId. Local items leave the previous value in place.
     * It gates the error toast in onError.
     */
    private boolean mIsSingle;
    /**
     * Starts from the IS_SERIER extra, but judgeVideoType overwrites it from the bean: true when a
     * tvId is present, false for local items. After initData it therefore reflects the bean rather
     * than the launch mode.
     */
    private boolean mIsSerier;
    /**
     * 是否正在加载下载信息，默认为false
     */
    private boolean mIsLoadDownloadInfo = false;
    /**
     * 上次点击更多按钮的时间，用于防止重复点击
     */
    private long oldTime;
    /**
     * Static, so it is shared by every instance and outlives the activity. startYogaList writes
     * it, onCreate reads the starting entry from it and onPlayerCompletion walks it.
     */
    private static List<LongVideoBean> mSeriesVideoList = new ArrayList<>();
    /**
     * Read only in onCreate. Later advances locate the current entry with indexOf instead.
     */
    private static int mPosition = 0;
    private String mVideoTitle;

    /**
     * Single-video launch: the bean travels as a Serializable extra, and without IS_SERIER
     * onCreate reads it back from the intent.
     */
    public static void startYogaPlayerActivity(Context context, LongVideoBean bean) {

        Intent intent = new Intent(context, YogaAlivcPlayer.class);
        intent.putExtra("intent_play_media", bean);
        context.startActivity(intent);

    }

    /**
     * Only a boolean goes through the intent, so the list, start index and free flag are parked in
     * static fields first. mPosition must be a valid index into the list, or the get call in
     * onCreate throws.
     */
    public static void startYogaList(Context context, List<LongVideoBean> mSeriesVideoList, int mPosition, boolean mIsFree) {

        YogaAlivcPlayer.mSeriesVideoList = mSeriesVideoList;
        YogaAlivcPlayer.mPosition = mPosition;
        YogaAlivcPlayer.mIsFree = mIsFree;

        Intent intent = new Intent(context, YogaAlivcPlayer.class);
        intent.putExtra(IS_SERIER, true);
        context.startActivity(intent);

    }

    /**
     * When true, onPlayerCompletion moves to the next series entry whatever the stored user data
     * says.
     */
    private static boolean mIsFree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yoga_alivc_player);

        mIsSerier = getIntent().getBooleanExtra(IS_SERIER, false);

        if (mIsSerier) {
            // Relies on the static fields set by startYogaList before the intent was sent.
            mLongVideoBean = mSeriesVideoList.get(mPosition);
        } else {
            mLongVideoBean = (LongVideoBean) getIntent().getSerializableExtra("intent_play_media");
        }


        // Managers and settings must exist before initView, because initView reads the settings at
        // once.
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        mLongVideoDatabaseManager = LongVideoDatabaseManager.getInstance();
        mSettingSpUtils = new SettingSpUtils.Builder(this).create();
        initView();
        initListener();
        initData();
        // By this point initData has already rerun judgeVideoType, so mIsSerier and mIsLocal
        // describe the bean. Example: a non-local bean with a tvId and an empty videoId has
        // mIsSerier true and an empty vid, so no STS request is made.
        if ((!mIsSerier || !TextUtils.isEmpty(mVid)) && !mIsLocal) {
            requestSts(false);
        }
    }

    /**
     * initSetting must run before setEnableHardwareDecoder so the stored hard-decoding choice is
     * applied. Later re-reads in onResume do not reapply it.
     */
    private void initView() {
        mAliyunVodPlayerView = findViewById(R.id.video_view);
        //读取设置
        initSetting();
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setEnableHardwareDecoder(mSettingSpUtilsHardDecoding);
        mAliyunVodPlayerView.setFixed(true);
        initScreenView();
        initSoftDialogFragment();
        mAliyunVodPlayerView.hideDanmakuView();
    }


    /**
     * Derives all per-video state from mLongVideoBean. It is called from onCreate and again from
     * refreshActivity for each series advance. judgeVideoType has to come first because mIsLocal
     * decides the branches below.
     */
    private void initData() {
        mCoverUrl = mLongVideoBean.getCoverUrl();
        mVideoTitle = mLongVideoBean.getTitle();
        judgeVideoType();
        List<DotBean> dot = mLongVideoBean.getDot();
        // Dot markers are only handed to the player when the list is non-null and non-empty.
        if (dot != null && dot.size() > 0) {
            mAliyunVodPlayerView.setDotInfo(dot);
        }
        mVid = mLongVideoBean.getVideoId();
        if (mCurrentLongVideoBean == null) {
            mCurrentLongVideoBean = new PlayerSimilarSectionBean(mLongVideoBean);
        } else {
            mCurrentLongVideoBean.setT(mLongVideoBean);
        }
        //如果是本地
        if (mIsLocal) {
            // For local playback this clears the three trailer and preview flags, then the saved
            // URL becomes a UrlSource.
            judgeVideoPlayerType();
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(mLongVideoBean.getSaveUrl());
            mAliyunVodPlayerView.setLocalSource(urlSource);
        }
        // Forces full-screen mode each time a video is loaded.
        mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Full, false);
        refreshView();
    }

    private void refreshView() {
        mAliyunVodPlayerView.setCoverUri(mCoverUrl);
        mAliyunVodPlayerView.clearFrameWhenStop(true);
    }

    /**
     * Unlike onCreate, this requests STS without checking for an empty vid. Local items play
     * from saveUrl.
     */
    private void refreshActivity() {
        initData();
        if (!mIsLocal) {
            requestSts(false);
        }
    }

    /**
     * Except for the two anonymous listeners at the end, each listener holds the activity weakly,
     * so the player view's callbacks do not keep a finished activity reachable.
     */
    private void initListener() {
        mAliyunVodPlayerView.setOnPreparedListener(new PlayerPreparedListener(this));
        mAliyunVodPlayerView.setOnCompletionListener(new PlayerCompletionListener(this));
        mAliyunVodPlayerView.setOnInfoListener(new PlayerInfoListener(this));
        mAliyunVodPlayerView.setOnDotViewClickListener(new PlayerDotViewClickListener(this));
        mAliyunVodPlayerView.setOnControlViewHideListener(new PlayerControlViewHideListener(this));
        mAliyunVodPlayerView.setOrientationChangeListener(new PlayerOrientationChangeListner(this));
        mAliyunVodPlayerView.setOnTrailerViewClickListener(new PlayerTrailerViewClickListener(this));
        mAliyunVodPlayerView.setOnScreenBrightness(new PlayerControlViewScreenBrightnessListener(this));
        mAliyunVodPlayerView.setOnShowMoreClickListener(new PlayerControlViewShowMoreClickListener(this));
        mAliyunVodPlayerView.setOnScreenCostingSingleTagListener(new MyOnScreenCostingSingleTagListener(this));
        mAliyunVodPlayerView.setOnFinishListener(new PlayerControlViewFinishListener(this));
        mAliyunVodPlayerView.setSoftKeyHideListener(new MynewOnSoftKeyHideListener(this));
        mAliyunVodPlayerView.setOnScreenCostingVideoCompletionListener(new OnScreenCostingVideoCompletionListener(this));
        // Seeds the player's brightness from the activity's current window brightness.
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));
        mAliyunVodPlayerView.setOnFixedReturnListener(new AliyunVodPlayerView.OnFixedReturnListener() {
            @Override
            public void onReturn() {
                finish();
            }
        });
        mAliyunVodPlayerView.setOnStoppedListener(new OnStoppedListener() {
            @Override
            public void onStop() {
            }
        });
    }


    /**
     * 应用设置内容读取
     */
    private void initSetting() {

        mSettingSpUtilsVip = mSettingSpUtils.getVip();
        mSettingSpUtilsHardDecoding = mSettingSpUtils.getHardDecoding();
        mSettingSpUtilsVideoQuantity = mSettingSpUtils.getVideoQuantity();
        mSettingSpUtilsOperatorPlay = mSettingSpUtils.getOperatorPlay();
        mSettingSpUtilsOperatorDownload = mSettingSpUtils.getOperatorDownload();

    }

    /**
     * The cast dialog and device list are built once and reused by showScreenCastView. Tapping a
     * device starts casting through the player view and closes the dialog.
     */
    private void initScreenView() {
        mScreenCostView = new ScreenCostView(this);
        screenShowMoreDialog = new AlivcShowMoreDialog(this);
        screenShowMoreDialog.setContentView(mScreenCostView);
        mScreenCostView.setOnDeviceItemClickListener(new OnDeviceItemClickListener() {
            @Override
            public void onItemClick(final int position) {

                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.screenCostPlay();
                }
                if (screenShowMoreDialog != null) {
                    screenShowMoreDialog.dismiss();
                }
            }
        });
    }


    /**
     * Sends the entered text to the player as danmaku, then closes the input. The input itself is
     * opened by MynewOnSoftKeyHideListener.onClickPaint.
     */
    private void initSoftDialogFragment() {
        mSoftInputDialogFragment = SoftInputDialogFragment.newInstance();
        mSoftInputDialogFragment.setOnBarrageSendClickListener(new SoftInputDialogFragment.OnBarrageSendClickListener() {
            @Override
            public void onBarrageSendClick(String s) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setmDanmaku(s);
                    mSoftInputDialogFragment.dismiss();
                }
            }
        });
    }


    /**
     * Example: a bean with a non-empty save URL is local, non-VIP and not a series. One without a
     * save URL but with tvId "t1" is a series item, not single, and its VIP flag is read from the
     * bean.
     */
    private void judgeVideoType() {

        if (mLongVideoBean != null) {
            mIsLocal = !TextUtils.isEmpty(mLongVideoBean.getSaveUrl());
            if (mIsLocal) {
                mIsVip = false;
                mIsSerier = false;
            } else {
                mIsSingle = TextUtils.isEmpty(mLongVideoBean.getTvId());
                mIsSerier = !TextUtils.isEmpty(mLongVideoBean.getTvId());
                mIsVip = mLongVideoBean.getIsVip();
            }
        }

    }

    /**
     * Like the other wrappers below, each callback is dropped once the activity has been garbage
     * collected.
     */
    private static class MyOnScreenCostingSingleTagListener implements OnScreenCostingSingleTagListener {

        private WeakReference<YogaAlivcPlayer> weakReference;

        private MyOnScreenCostingSingleTagListener(YogaAlivcPlayer activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScreenCostingSingleTag() {

            YogaAlivcPlayer activity = weakReference.get();
            if (activity != null) {
                activity.screenCostingSingleTag();
            }

        }
    }

    private static class OnScreenCostingVideoCompletionListener implements AliyunVodPlayerView.OnScreenCostingVideoCompletionListener {

        private WeakReference<YogaAlivcPlayer> weakReference;

        public OnScreenCostingVideoCompletionListener(YogaAlivcPlayer activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScreenCostingVideoCompletion() {

            YogaAlivcPlayer activity = weakReference.get();
            if (activity != null) {
                activity.screenCostingVideoCompletion();
            }

        }
    }

    /**
     * The finish button on the controls closes the activity.
     */
    public static class PlayerControlViewFinishListener implements AliyunVodPlayerView.OnFinishListener {

        private WeakReference<YogaAlivcPlayer> weakReference;

        public PlayerControlViewFinishListener(YogaAlivcPlayer activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinishClick() {
            YogaAlivcPlayer activity = weakReference.get();
            if (activity != null) {
                activity.finish();
            }

        }
    }

    /**
     * As an inner class it reaches the enclosing activity's getSupportFragmentManager directly.
     * The weak reference guards only access to the input dialog.
     */
    private class MynewOnSoftKeyHideListener implements AliyunVodPlayerView.OnSoftKeyHideListener {

        private WeakReference<YogaAlivcPlayer> weakReference;

        private MynewOnSoftKeyHideListener(YogaAlivcPlayer activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void softKeyHide() {

        }

        @Override
        public void onClickPaint() {
            YogaAlivcPlayer activity = weakReference.get();
            if (activity != null) {
                activity.mSoftInputDialogFragment.show(getSupportFragmentManager(), "SoftInputDialogFragment");
            }
        }
    }

    /**
     * Re-reads the settings, re-adds the download callback, resumes playback and applies the
     * mobile-network play setting, in that order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 读取设置
        initSetting();
        //添加下载回调
        if (mAliyunDownloadManager != null) {
            mAliyunDownloadManager.addDownloadInfoListener(this);
        }
        //继续播放
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
            mAliyunVodPlayerView.setOperatorPlay(mSettingSpUtilsOperatorPlay);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.pause();
        }
    }

    /**
     * Removing the download listener here mirrors its addition in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
        //移除下载回调
        if (mAliyunDownloadManager != null) {
            mAliyunDownloadManager.removeDownloadInfoListener(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Full-screen flags and sticky immersive mode hide the status and navigation bars.
                // They are skipped on devices that isStrangePhone matches.
                if (!isStrangePhone()) {
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                // The cast assumes the player view sits in a LinearLayout; any other parent would
                // throw ClassCastException here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Locks the activity to landscape once it has reached landscape.
                YogaAlivcPlayer.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy. Clearing the field makes the later null
        // checks in handlers and listeners skip it.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        if (mScreenCostView != null) {
            mScreenCostView.destroy();
        }

        super.onDestroy();
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setMultiWindow(isInMultiWindowMode);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While casting, each volume key press moves the remote volume by 5 and consumes the
        // event. Example: remote volume 40 becomes 45 on volume up. Otherwise the default key
        // handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.getIsCreenCosting()) {
                    int volume = mAliyunVodPlayerView.getScreenCostingVolume() + 5;
                    mAliyunVodPlayerView.setScreenCostingVolume(volume);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.getIsCreenCosting()) {
                    int volume = mAliyunVodPlayerView.getScreenCostingVolume() - 5;
                    mAliyunVodPlayerView.setScreenCostingVolume(volume);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Compares Build.DEVICE, and Build.MANUFACTURER for two entries, case-insensitively against a
     * fixed list of device identifiers. It logs and returns whether any of them match.
     */
    protected boolean isStrangePhone() {
        boolean isMx5 = "mx5".equalsIgnoreCase(android.os.Build.DEVICE);
        boolean isRedminote2 = "Redmi Note2".equalsIgnoreCase(android.os.Build.DEVICE);
        boolean isCoolpad8297_t01 = "Z00A_1".equalsIgnoreCase(android.os.Build.DEVICE);
        boolean isHM2A = "hwH60-L02".equalsIgnoreCase(android.os.Build.DEVICE);
        boolean isMi4lte = "hermes".equalsIgnoreCase(android.os.Build.DEVICE);
        boolean isMT6572 = "V4".equalsIgnoreCase(android.os.Build.DEVICE) && "Meitu".equalsIgnoreCase(android.os.Build.MANUFACTURER);
        boolean isMEIZUM1metal = "m1metal".equalsIgnoreCase(android.os.Build.DEVICE) && "Meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER);
        boolean isStrangePhone = isMx5 || isRedminote2 || isCoolpad8297_t01 || isHM2A || isMi4lte || isMT6572 | isMEIZUM1metal;
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + android.os.Build.DEVICE + " , isStrange = " + isStrangePhone);
        return isStrangePhone;
    }


    @Override
    public void onPrepared(List<AliyunDownloadMediaInfo> infoList) {
        // The download info is ready, so the loading flag is cleared before the handler runs.
        mIsLoadDownloadInfo = false;
        onDownloadPrepared(infoList);
    }

    private void onDownloadPrepared(final List<AliyunDownloadMediaInfo> infoList) {

    }

    @Override
    public void onStart(AliyunDownloadMediaInfo downloadMediaInfo) {
        // The "added to downloads" toast is shown only outside series mode.
        if (!mIsSerier) {
            ToastUtils.show(this, getResources().getString(R.string.alivc_longvideo_toast_add_download));
        }
    }

    @Override
    public void onProgress(AliyunDownloadMediaInfo downloadMediaInfo, int percent) {


    }

    @Override
    public void onStop(AliyunDownloadMediaInfo downloadMediaInfo) {

    }

    @Override
    public void onCompletion(AliyunDownloadMediaInfo downloadMediaInfo) {

    }

    @Override
    public void onError(AliyunDownloadMediaInfo downloadMediaInfo, ErrorCode errorCode, String msg, String requestId) {
        // Clears the loading flag. The error message and code are toasted only for single videos.
        mIsLoadDownloadInfo = false;
        if (mIsSingle) {
            ToastUtils.show(this, msg + "---" + errorCode);
        }

    }

    @Override
    public void onWait(AliyunDownloadMediaInfo downloadMediaInfo) {

    }

    @Override
    public void onFileProgress(AliyunDownloadMediaInfo progress) {

    }

    @Override
    public void onAdd(AliyunDownloadMediaInfo downloadMediaInfo) {


    }

    @Override
    public void onDelete(AliyunDownloadMediaInfo downloadMediaInfo) {

    }

    @Override
    public void onDeleteAll() {

    }

    /**
     * Throttles the more button to one dialog per 1000 ms. Example: a tap at 5000 opens it and
     * stores 5000; one at 5600 is ignored; one at 6200 opens it again. oldTime starts at 0, so the
     * first tap always passes.
     */
    public static class PlayerControlViewShowMoreClickListener implements ControlView.OnShowMoreClickListener {

        private WeakReference<YogaAlivcPlayer> weakReference;

        public PlayerControlViewShowMoreClickListener(YogaAlivcPlayer activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void showMore() {

            YogaAlivcPlayer activity = weakReference.get();
            if (activity != null) {
                long l = System.currentTimeMillis();
                if ((l - activity.oldTime) > 1000) {
                    activity.oldTime = l;
                    activity.showMore(activity);
                } else {
                    return;
                }
            }
        }
    }

    public static class PlayerControlViewScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {

        private WeakReference<YogaAlivcPlayer> weakReference;

        public PlayerControlViewScreenBrightnessListener(YogaAlivcPlayer activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScreenBrightness(int brightness) {

            YogaAlivcPlayer activity = weakReference.get();
            if (activity != null) {
                activity.onScreenBrightness(brightness);
            }
        }
    }

    /**
     * Play-again re-requests STS for the current vid. Open-VIP goes to the settings screen.
     */
    public static class PlayerTrailerViewClickListener implements TrailersView.OnTrailerViewClickListener {

        private WeakReference<YogaAlivcPlayer> weakReference;

        public PlayerTrailerViewClickListener(YogaAlivcPlayer activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onTrailerPlayAgainClick() {
            YogaAlivcPlayer activity = weakReference.get();
            if (activity != null) {
                activity.requestSts(false);
            }
        }

        @Override
        public void onOpenVipClick() {

            YogaAlivcPlayer activity = weakReference.get();
            if (activity != null) {
                activity.onOpenVipClick();
            }
        }
    }

    /**
     * Inner class that reads the outer mIsLocal and calls the outer finish. Leaving full screen on
     * a local item closes the activity; otherwise the switch to Small closes the more, danmaku and
     * cast dialogs.
     */
    public class PlayerOrientationChangeListner implements AliyunVodPlayerView.OnOrientationChangeListener {

        private WeakReference<YogaAlivcPlayer> weakReference;

        public PlayerOrientationChangeListner(YogaAlivcPlayer activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void orientationChange(boolean isFullScreen, AliyunScreenMode currentMode) {

            YogaAlivcPlayer activity = weakReference.get();
            if (activity != null) {
                if (mIsLocal && currentMode == AliyunScreenMode.Small) {
                    finish();
                } else {
                    activity.hideShowMoreDialog(isFullScreen, currentMode);
                    activity.hideDanmakuSettingDialog(isFullScreen, currentMode);
                    activity.hideScreenSostDialog(isFullScreen, currentMode);
                }
            }
        }
    }

    /**
     * When the controls hide, any open dot message dialog is closed with them.
     */
    public static class PlayerControlViewHideListener implements ControlView.OnControlViewHideListener {

        private WeakReference<YogaAlivcPlayer> weakReference;

        public PlayerControlViewHideListener(YogaAlivcPlayer activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onControlViewHide() {

            YogaAlivcPlayer activity = weakReference.get();
            if (activity != null && activity.mAlivcDotMsgDialogFragment != null) {
                activity.mAlivcDotMsgDialogFragment.dismiss();
            }
        }
    }

    /**
     * Forwards the tapped dot's on-screen offsets so the message dialog can be placed next to it.
     */
    public static class PlayerDotViewClickListener implements ControlView.OnDotViewClickListener {
        private WeakReference<YogaAlivcPlayer> weakReference;

        public PlayerDotViewClickListener(YogaAlivcPlayer activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onDotViewClick(int leftOffset, int topOffset, DotView item) {
            YogaAlivcPlayer activity = weakReference.get();
            if (activity != null) {
                activity.showDotViewMsgDialogFragment(leftOffset, topOffset, item);
            }
        }
    }

    /**
     * Only CurrentPosition events are used; their extra value is the playback position passed to
     * the progress tracker.
     */
    public static class PlayerInfoListener implements IPlayer.OnInfoListener {

        private WeakReference<YogaAlivcPlayer> mWeakReference;

        public PlayerInfoListener(YogaAlivcPlayer activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onInfo(InfoBean infoBean) {

            YogaAlivcPlayer activity = mWeakReference.get();
            if (activity != null) {
                //设置当前播放位置监听
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    activity.onPlayerCurrentPositionChanged(infoBean.getExtraValue());
                }
            }
        }
    }

    public static class PlayerCompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<YogaAlivcPlayer> mWeakReference;

        public PlayerCompletionListener(YogaAlivcPlayer activity) {
            mWeakReference = new WeakReference<>(activity);
        }


        @Override
        public void onCompletion() {

            YogaAlivcPlayer activity = mWeakReference.get();
            if (activity != null) {
                activity.onPlayerCompletion();
            }
        }
    }

    public static class PlayerPreparedListener implements IPlayer.OnPreparedListener {

        private WeakReference<YogaAlivcPlayer> mWeakReference;

        public PlayerPreparedListener(YogaAlivcPlayer activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            final YogaAlivcPlayer activity = mWeakReference.get();
            if (activity != null) {
                activity.onPlayerPrepared();
            }
        }
    }

    /**
     * Stores the media duration in the bean as a string, which onPlayerCurrentPositionChanged
     * later parses to compute the watched percent. When casting, the cast is stopped and restarted
     * so the remote device picks up the newly prepared source.
     */
    private void onPlayerPrepared() {

        int duration = mAliyunVodPlayerView.getMediaInfo().getDuration();
        mLongVideoBean.setDuration("" + duration);
        if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.getIsCreenCosting()) {
            mAliyunVodPlayerView.screenCostStop();
            mAliyunVodPlayerView.screenCostPlay();
        }
    }


    /**
     * Builds a new dialog and view on each call, seeded with the player's current speed and
     * volume, with the volume truncated to int for the value object.
     */
    private void showMore(final YogaAlivcPlayer activity) {

        showMoreDialog = new AlivcShowMoreDialog(activity);
        AliyunShowMoreValue mAliyunShowMoreValue = new AliyunShowMoreValue();
        mAliyunShowMoreValue.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
        mAliyunShowMoreValue.setVolume((int) mAliyunVodPlayerView.getCurrentVolume());
        ShowMoreView showMoreView = new ShowMoreView(activity, mAliyunShowMoreValue);
        showMoreDialog.setContentView(showMoreView);
        showMoreDialog.show();
        showMoreView.setOnDownloadButtonClickListener(new ShowMoreView.OnDownloadButtonClickListener() {

            @Override
            public void onDownloadClick() {
            }
        });

        showMoreView.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                // Maps the four speed radio button ids to SpeedValue constants. Any other id
                // leaves the speed unchanged.
                if (checkedId == R.id.rb_speed_normal) {
                    //正常(1.0)
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.One);
                } else if (checkedId == R.id.rb_speed_onequartern) {
                    //1.25倍
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneQuartern);
                } else if (checkedId == R.id.rb_speed_onehalf) {
                    //1.5倍
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneHalf);
                } else if (checkedId == R.id.rb_speed_twice) {
                    //2倍
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.Twice);
                }
            }
        });
        if (mAliyunVodPlayerView != null) {
            showMoreView.setBrightness(mAliyunVodPlayerView.getScreenBrightness());
        }
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                //亮度
                setWindowBrightness(progress);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
        if (mAliyunVodPlayerView != null) {
            showMoreView.setVoiceVolume(mAliyunVodPlayerView.getCurrentVolume());
        }
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                //音量
                mAliyunVodPlayerView.setCurrentVolume(progress / 100f);
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });

        showMoreView.setOnBarrageButtonClickListener(new ShowMoreView.OnBarrageButtonClickListener() {
            @Override
            public void onBarrageClick() {
                // The more dialog is closed first so the danmaku settings dialog is not stacked on
                // top of it.
                if (showMoreDialog != null && showMoreDialog.isShowing()) {
                    showMoreDialog.dismiss();
                }
                //显示弹幕设置dialog
                showDanmakuSettingView();
            }
        });

        showMoreView.setOnScreenCastButtonClickListener(new ShowMoreView.OnScreenCastButtonClickListener() {
            @Override
            public void onScreenCastClick() {
                // Casting is refused for local files with a toast, and the more dialog stays open.
                if (mIsLocal) {
                    ToastUtils.show(YogaAlivcPlayer.this, getString(R.string.alivc_player_local_not_support_screencost));
                    return;
                }
                if (showMoreDialog != null && showMoreDialog.isShowing()) {
                    showMoreDialog.dismiss();
                }
                showScreenCastView();
            }
        });


    }

    private void showScreenCastView() {
        screenShowMoreDialog.show();
    }

    /**
     * Recreated on each call. It is seeded from the saved progress fields, and each seek listener
     * writes its value back, so the alpha, region and speed settings carry over to the next time
     * it is opened.
     */
    private void showDanmakuSettingView() {
        danmakuShowMoreDialog = new AlivcShowMoreDialog(this);
        DanmakuSettingView danmakuSettingView = new DanmakuSettingView(this);
        danmakuSettingView.setAlphaProgress(mAlphProgress);
        danmakuSettingView.setSpeedProgress(mSpeedProgress);
        danmakuSettingView.setRegionProgress(mRegionProgress);
        danmakuShowMoreDialog.setContentView(danmakuSettingView);
        danmakuShowMoreDialog.show();
        danmakuSettingView.setOnAlphaSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mAlphProgress = i;
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuAlpha(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        danmakuSettingView.setOnRegionSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mRegionProgress = i;
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuRegion(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        danmakuSettingView.setOnSpeedSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mSpeedProgress = i;
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuSpeed(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        danmakuSettingView.setOnDefaultListener(new DanmakuSettingView.OnDefaultClickListener() {
            @Override
            public void onDefaultClick() {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuDefault();
                }
            }
        });
    }

    /**
     * Treats brightness as a 0 to 255 value and writes it as the window's 0 to 1 screenBrightness.
     * Example: 128 becomes about 0.502.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    /**
     * Acts only in series mode when the current bean is in the static list. It finds the bean's
     * index by equality; if a next entry exists, it becomes the current bean. The next entry is
     * played only when the cached user data has vip 1 or mIsFree is set; otherwise, or at the end
     * of the list, the activity finishes. Example: in a list of 3 at index 1, index 2 loads next;
     * at index 2 the activity closes. Outside series mode nothing happens.
     */
    private void onPlayerCompletion() {
        //联播
        if (mIsSerier && mSeriesVideoList != null && mSeriesVideoList.size() > 0 && mSeriesVideoList.contains(mLongVideoBean)) {

            int i = mSeriesVideoList.indexOf(mLongVideoBean);
            if (i >= 0) {
                if (mSeriesVideoList.size() > (i + 1)) {
                    mLongVideoBean = mSeriesVideoList.get((i + 1));
                    SharedPreferences account = getSharedPreferences("cn.gartebex.yoga", MODE_PRIVATE);
                    String userDataJson = account.getString("home_info", null);
                    // A missing cached entry gives a null JSON string, which Gson turns into null
                    // user data, so only mIsFree can continue playback.
                    UserData userData = new Gson().fromJson(userDataJson, UserData.class);
                    // 非vip用户且非免费视频时结束播放
                    if ((userData != null && userData.getVip() == 1) || mIsFree) {
                        refreshActivity();
                    } else {
                        finish();
                    }
                } else finish();
            } else finish();
        }

    }

    private void onPlayerCurrentPositionChanged(long currentPosition) {
        // Example: position 50000 with duration "200000" gives 25. A position at or past the
        // duration gives 100, and an empty duration gives 0.
        double percent;
        String duration = mLongVideoBean.getDuration();
        if (TextUtils.isEmpty(duration)) {
            percent = 0;
        } else if (currentPosition >= Double.valueOf(duration)) {
            percent = 100;
        } else {
            percent = 100 * (currentPosition * 1d / Double.valueOf(duration));
        }

        // The database is written only when the integer percent changes, which keeps updates to
        // about one per percent watched.
        if ((int) percent != mLongVideoBean.getWatchPercent()) {
            mLongVideoBean.setWatchPercent((int) percent);
            mLongVideoBean.setWatchDuration(currentPosition + "");
            mLongVideoDatabaseManager.updateWatchHistory(mLongVideoBean);
        }
    }

    /**
     * Creates a new message dialog at the tapped dot's offsets. Tapping the message closes it and
     * seeks to the dot's time in seconds multiplied by 1000. Example: dot time "90" seeks to
     * 90000.
     */
    private void showDotViewMsgDialogFragment(int leftOffset, int topOffset, DotView item) {
        mAlivcDotMsgDialogFragment = new AlivcDotMsgDialogFragment();
        mAlivcDotMsgDialogFragment.setX(leftOffset);
        mAlivcDotMsgDialogFragment.setY(topOffset);
        mAlivcDotMsgDialogFragment.setDotView(item);
        mAlivcDotMsgDialogFragment.setOnDotViewMsgClickListener(new AlivcDotMsgDialogFragment.OnDotViewMsgClickListener() {
            @Override
            public void onDotViewMsgClick() {

                if (mAlivcDotMsgDialogFragment != null) {
                    mAlivcDotMsgDialogFragment.dismiss();
                    DotView dotView = mAlivcDotMsgDialogFragment.getDotView();
                    if (dotView != null && !TextUtils.isEmpty(dotView.getDotTime())) {
                        mAliyunVodPlayerView.seekTo((Integer.valueOf(dotView.getDotTime()) * 1000));
                    }
                }
            }
        });
        mAlivcDotMsgDialogFragment.show(getSupportFragmentManager(), "AlivcDotMsgDialogFragment");
    }

    /**
     * Each of the three hide helpers dismisses its dialog only when the new mode is Small.
     */
    private void hideShowMoreDialog(boolean isFullScreen, AliyunScreenMode currentMode) {
        if (showMoreDialog != null && currentMode == AliyunScreenMode.Small) {
            showMoreDialog.dismiss();
        }
    }


    private void hideDanmakuSettingDialog(boolean isFullScreen, AliyunScreenMode currentMode) {
        if (danmakuShowMoreDialog != null && currentMode == AliyunScreenMode.Small) {
            danmakuShowMoreDialog.dismiss();
        }

    }

    private void hideScreenSostDialog(boolean isFullScreen, AliyunScreenMode currentMode) {
        if (screenShowMoreDialog != null && currentMode == AliyunScreenMode.Small) {
            screenShowMoreDialog.dismiss();
        }
    }

    /**
     * Builds a fresh VidSts for mVid. With isDownloading true, the download manager prepares it,
     * and the result comes back through onPrepared or onError. Otherwise the player receives it
     * for playback.
     */
    private void requestSts(boolean isDownloading) {

        mVidSts = new VidSts();
        mVidSts.setVid(mVid);
        mVidSts.setAccessKeyId("YOUR_ACCESS_KEY_ID");
        mVidSts.setSecurityToken("");
        mVidSts.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");

        if (isDownloading) {
            mAliyunDownloadManager.prepareDownload(mVidSts);
        } else {
            // Auto-play is turned off while casting, so the local player does not start alongside
            // the remote device.
            mAliyunVodPlayerView.setAutoPlay(!mAliyunVodPlayerView.getIsCreenCosting());
            //判断当前视频的类型
            judgeVideoPlayerType();
            // Resumes unfinished videos. Example: a watch percent of 40 with watch duration
            // "120000" seeks to 120000 before the source is set. A 100 percent or empty duration
            // starts from the beginning. A non-numeric duration would throw NumberFormatException.
            if (mLongVideoBean.getWatchPercent() < 100 && !TextUtils.isEmpty(mLongVideoBean.getWatchDuration())) {
                mAliyunVodPlayerView.seekTo(Integer.valueOf(mLongVideoBean.getWatchDuration()));
            }
            mAliyunVodPlayerView.setVidSts(mVidSts);
        }
    }


    /**
     * 根据视频类型和设置中的vip状态设置播放参数
     */
    private void judgeVideoPlayerType() {


        // The outcomes are: VIP setting on turns all three flags off; a VIP video with the setting
        // off enables video and trailer; a non-VIP video with the setting off enables only the
        // picture preview. Local items clear the three flags and leave the marquee and watermark
        // flags as they were. The flags are static and shared, so they reflect whichever video set
        // them last.
        if (!mIsLocal) {
            if (mIsVip) {
                if (mSettingSpUtilsVip) {
                    PlayParameter.IS_VIDEO = false;
                    PlayParameter.IS_TRAILER = false;
                    PlayParameter.IS_PICTRUE = false;
                } else {
                    PlayParameter.IS_VIDEO = true;
                    PlayParameter.IS_TRAILER = true;
                    PlayParameter.IS_PICTRUE = false;
                }
            } else {
                //不是vip，则判断设置中的vip是否为开启状态
                if (mSettingSpUtilsVip) {
                    PlayParameter.IS_VIDEO = false;
                    PlayParameter.IS_TRAILER = false;
                    PlayParameter.IS_PICTRUE = false;
                } else {
                    //视频模式下的图片试看模式
                    PlayParameter.IS_PICTRUE = true;
                    PlayParameter.IS_TRAILER = false;
                    PlayParameter.IS_VIDEO = false;
                }
            }
            // 判断该视频标题名称中是否包含有跑马灯
            PlayParameter.IS_MARQUEE = isTitleContainMarquee();
            // 判断该视频标题名称中是否包含有水印
            PlayParameter.IS_WATERMARK = isTitleContainWaterMark();
        } else {
            PlayParameter.IS_VIDEO = false;
            PlayParameter.IS_TRAILER = false;
            PlayParameter.IS_PICTRUE = false;
        }
    }

    /**
     * 判断该视频标题名称中是否包含有跑马灯
     *
     * @return
     */
    private boolean isTitleContainMarquee() {
        // Returns true only when the title contains both of two fixed substrings. An empty or null
        // title gives false.
        if (TextUtils.isEmpty(mVideoTitle)) {
            return false;
        }

        int po1 = mVideoTitle.indexOf("瑜伽伴侣");
        int po2 = mVideoTitle.indexOf("跑马灯");
        if (po1 != -1 && po2 != -1) {
            return true;
        }
        return false;
    }

    /**
     * 判断该视频标题名称中是否包含有水印
     *
     * @return
     */
    private boolean isTitleContainWaterMark() {
        // Uses the same first substring as the marquee check, paired with a different second one.
        // Both must be present.
        if (TextUtils.isEmpty(mVideoTitle))
            return false;

        int po1 = mVideoTitle.indexOf("瑜伽伴侣");
        int po2 = mVideoTitle.indexOf("水印");
        if (po1 != -1 && po2 != -1) {
            return true;
        }
        return false;
    }


    /**
     * 开通vip的点击
     */
    private void onOpenVipClick() {

        // After returning from the settings screen, onResume re-reads the VIP setting, and it
        // takes effect on the next judgeVideoPlayerType call.
        Intent intent = new Intent(this, AlivcSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Gesture brightness is applied to the player view and to the window together, and only while
     * the player view still exists.
     */
    private void onScreenBrightness(int brightness) {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setScreenBrightness(brightness);
            setWindowBrightness(brightness);
        }
    }


    public void setDanmuCanshow(boolean isShow) {
        // Public entry point that does not check for null, so it must not be called after
        // onDestroy has cleared the player view.
        mAliyunVodPlayerView.setDanmuShow(isShow);
    }

    /**
     * Closes the cast device dialog when the player reports this casting event.
     */
    private void screenCostingSingleTag() {
        if (screenShowMoreDialog != null && screenShowMoreDialog.isShowing()) {
            screenShowMoreDialog.dismiss();
        }
    }

    /**
     * A cast video reaching its end is handled like local completion, so series advance also works
     * while casting.
     */
    private void screenCostingVideoCompletion() {
        onPlayerCompletion();
    }

}
