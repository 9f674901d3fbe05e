/*
 * Shows one paid audio course and plays its sections one at a time through the shared
 * MediaServiceManager. requestData loads the course details and fills the header views and the
 * four tab fragments. It also decides canPlay. The public initFirst and playNow methods pick a
 * section; playNow toggles cbPlay, whose listener starts, resumes or pauses the service with a
 * one-item playlist. Playback progress comes back through MusicPlayBroadcast, goes to mHandler as
 * a percentage, and from there to the seek bar and the round progress view. currentPlayState keeps
 * cbPlay, cbBigPlay and the spinning cover in step, and PhoneReceiver pauses and resumes around
 * phone calls.
 */
package cn.gartebex.yoga.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.gartebex.yoga.MusicInfo;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.CourseCommentChangeCallback;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.CourseDetailData;
import cn.gartebex.yoga.entity.CourseVideoData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.course.HomeInfoBean;
import cn.gartebex.yoga.ui.fragment.course.AudioCourseItemListFragment;
import cn.gartebex.yoga.ui.fragment.course.BriefFragment;
import cn.gartebex.yoga.ui.fragment.course.CommentFragment;
import cn.gartebex.yoga.ui.fragment.course.ExplainFragment;
import cn.gartebex.yoga.ui.service.music.service.MediaServiceManager;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.SharedSDKDialogWidget;
import cn.gartebex.yoga.ui.widget.progress.RoundProgressBarWithProgress;
import cn.gartebex.yoga.ui.widget.viewpager.MyFragmentPagerAdapter;
import cn.gartebex.yoga.ui.widget.viewpager.MyViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.sharesdk.entity.ShareContent;
import cn.gartebex.yoga.util.sharesdk.share.ShareTypeManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioCoursePlayActivity extends BaseActivity implements CourseCommentChangeCallback {
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.iv_is_dianzan)
    CheckBox ivIsDianzan;
    @BindView(R.id.tv_dianzan_count)
    TextView tvDianzanCount;
    @BindView(R.id.iv_cir)
    ImageView ivCir;
    @BindView(R.id.tv_section_count)
    TextView tvSectionCount;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.viewpager)
    NewViewPager viewpager;
    @BindView(R.id.cb_big_play)
    CheckBox cbBigPlay;
    @BindView(R.id.ll_dianzan)
    LinearLayout llDianzan;
    @BindView(R.id.indicator)
    SimpleViewpagerIndicator indicator;

    /**
     * Index into courseVideoData of the selected section. It stays -1 until initFirst or playNow
     * sets it, and while it is -1 both play checkboxes refuse to turn on.
     */
    private int currentPosition = -1;
    @BindView(R.id.sb_audio_seek)
    AppCompatSeekBar sbAudioSeek;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(R.id.cb_play)
    CheckBox cbPlay;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_cur_play_time)
    TextView tvCurPlayTime;
    @BindView(R.id.tv_all_audio_time)
    TextView tvAllAudioTime;
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.progress)
    RoundProgressBarWithProgress progressView;
    @BindView(R.id.tv_init_price)
    TextView tvInitPrice;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_title_str)
    TextView tvTitle;
    private List<String> titles = new ArrayList<>();
    /**
     * The last play state applied to the cover animation and the checkbox pair. Both checkbox
     * listeners compare against it, so the mirrored setChecked from the other checkbox does not
     * replay the fade or the animator calls.
     */
    private boolean currentPlayState;
    /**
     * Maps tab index to fragment. requestData and addCommentNums cast entries by key, so keys 0 to
     * 3 must keep these fragment types.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    private ObjectAnimator mAnimator;
    /**
     * True while a fade of cbBigPlay is running; taps on the cover are ignored until the fade
     * ends.
     */
    private boolean isChangePlayState = false;
    private MusicInfo musicInfo;
    private MusicPlayBroadcast mPlayBroadcast;
    private PhoneReceiver mPhoneBroadcast;
    /**
     * A reused playlist that is cleared and refilled with the single current MusicInfo before each
     * play call.
     */
    private List<MusicInfo> list = new ArrayList<>();
    /**
     * Set while the user drags the seek bar, so progress broadcasts do not move the thumb under
     * the finger.
     */
    private boolean isDragProgress = false;
    /**
     * Records whether cbPlay was checked when a call interrupted playback, so the idle broadcast
     * knows whether to resume.
     */
    private boolean originalState;
    /**
     * The last state reported by the play broadcast; PhoneReceiver reads it to decide whether to
     * act.
     */
    private int playState;
    private MediaServiceManager manager;
    /**
     * Message 1 fades the big play button out. Message 0 carries a 0–100 playback percentage in
     * obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    animatePlayButton(1f, 0f);
                    break;
                case 0:
                    int progress = (int) msg.obj;
                    // A value of 100 means the track has finished. Queued updates are dropped and
                    // the cover animator is ended and rebuilt, so a fresh paused spin is ready.
                    // Unchecking cbPlay then pauses the manager and shows the big button again
                    // through its listener.
                    if (progress == 100) {
                        mHandler.removeMessages(0);
                        mAnimator.end();
                        initAnimation();
                        cbPlay.setChecked(false);
                    } else {
                        // The seek bar listener mirrors this value into progressView.
                        sbAudioSeek.setProgress(progress);
                    }
                    break;
            }
        }
    };
    private List<CourseVideoData> courseVideoData;
    private CourseDetailData courseDetailData;
    private int id;
    private boolean canPlay;
    /**
     * Set to "0" or "1" by getInfo and appended to share links; it stays empty until that response
     * arrives.
     */
    private String pjglevel = "";

    public CourseDetailData getCourseDetailData() {
        return courseDetailData;
    }

    /**
     * Kept in a field so onDestroy can cancel the request if it is still in flight.
     */
    private Call<Result<CourseDetailData>> courseDetailCall;

    {
        fragmentMap.put(0, new AudioCourseItemListFragment());
        fragmentMap.put(1, new BriefFragment());
        fragmentMap.put(2, new CommentFragment());
        fragmentMap.put(3, new ExplainFragment());
        titles.add("课程");
        titles.add("简介");
        titles.add("评论");
        titles.add("购买说明");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_audio_course_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View v) {
                finish();
            }
        });
        headerWidget.setOtherVisible(true);
        headerWidget.setOtherImage(R.mipmap.fenxiang);
        headerWidget.setOnOtherPressListener(new HeaderWidget.OnOtherPressListener() {
            @Override
            public void onPress(View v) {
                final SharedSDKDialogWidget sharedSDKDialogWidget = new SharedSDKDialogWidget();
                // A non-null platform shares through that platform. A null platform with share 1
                // copies the link, and with share 2 collects the course. The dialog is dismissed
                // only on paths that do not return early.
                sharedSDKDialogWidget.showLogin(AudioCoursePlayActivity.this, new SharedSDKDialogWidget.OnDialogListener() {
                    @Override
                    public void onSure(Platform platform, int type, int share) {
                        LoginData user = UserInfoConstants.getUser();
                        if (user == null) {
                            ToastUtil.showSafeToast("请先登录再分享");
                            return;
                        }
                        if (courseDetailData == null) {
                            ToastUtil.showSafeToast("课程数据异常");
                            return;
                        }
                        if (platform != null) {
                            ShareTypeManager shareTypeManager = new ShareTypeManager(getActivity(),
                                    platform);
                            ShareContent shareContent = new ShareContent();
                            shareContent.setTitle(courseDetailData.getTitle());
                            shareContent.setDesc(courseDetailData.getSummary());
                            shareContent.setImgUrl(courseDetailData.getImage());
                            // For example, user id 7, course 12 and pjglevel "1" give the base URL
                            // followed by "/?userId=7&contentType=1&contentId=12&pjglevel=1".
                            String value = UIUtils.getBaseShareUrl() + "/?" + "userId=" + user.getLoginMobileUserVo().getId() + "&contentType=1&contentId=" + courseDetailData.getId() + "&pjglevel=" + pjglevel;
                            shareContent.setUrl(value);
                            shareTypeManager.shareShow(type, shareContent, getActivity());
                        } else {
                            if (share == 1) {
                                String copy = UIUtils.getBaseShareUrl() + "/?" + "userId=" + user.getLoginMobileUserVo().getId() + "&contentType=1&contentId=" + courseDetailData.getId() + "&pjglevel=" + pjglevel;
                                UIUtils.clipText(copy);
                                ToastUtil.showSafeToast("链接复制成功，您可以粘贴到任何地方告诉您的朋友");
                            } else if (share == 2) {
                                // setCollect toggles the status (operateflag = 1 - status), so
                                // calling it on a collected course would remove it. That is why it
                                // returns here instead.
                                if (courseDetailData.getCollectStatus() == 1) {
                                    ToastUtil.showSafeToast("您已收藏，无需再次收藏");
                                    return;
                                }
                                setCollect();
                            }
                        }
                        sharedSDKDialogWidget.dismiss();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    /**
     * Builds a 4-second, endlessly repeating, linear spin of the cover. It calls start and then
     * pause right away, so the animator sits at 0 degrees and later resume calls have a started
     * animation to continue.
     */
    private void initAnimation() {
        mAnimator = ObjectAnimator.ofFloat(ivCir, "rotation",
                0f, 360f);
        // 旋转周期
        mAnimator.setDuration(4000);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // 匀速线性插补器
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.start();
        mAnimator.pause();
    }


    @Override
    protected void initData() {
        // Fetches pjglevel for share links, independent of the course detail request.
        getInfo();

        // Shows a placeholder cover until requestData loads the course picture into the same view.
        Glide.with(UIUtils.getContext())
                .load(R.mipmap.course_no_pic)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivCir);
        initAnimation();
        llDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCollect();
            }
        });
        ivCir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChangePlayState) {
                    return;
                }
                // A cover tap shows the big button and fades it in if it is hidden, or fades it
                // out otherwise. animatePlayButton hides it once the alpha reaches 0.
                if (cbBigPlay.getVisibility() == View.GONE) {
                    cbBigPlay.setVisibility(View.VISIBLE);
                    animatePlayButton(0f, 1f);
                } else {
                    animatePlayButton(1f, 0f);
                }
            }
        });
        // cbPlay is the only control that drives the service; cbBigPlay only mirrors into it.
        cbPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Applies when no section is selected, or the user is neither VIP nor a buyer.
                // Unchecking re-enters this listener with false, and it lands on this guard again
                // and returns.
                if (currentPosition == -1 || !canPlay) {
                    cbPlay.setChecked(false);
                    cbBigPlay.setChecked(false);
                    return;
                }
                // Visuals change only on a real state change. The mirrored cbBigPlay.setChecked
                // finds currentPlayState already updated, so it does nothing more.
                if (currentPlayState != isChecked) {
                    if (isChecked) {
                        animatePlayButton(1f, 0f);
                        // A finished track left at 100 restarts the bar from 0.
                        if (sbAudioSeek.getProgress() == 100)
                            sbAudioSeek.setProgress(0);
                        mAnimator.resume();
                    } else {
                        cbBigPlay.setVisibility(View.VISIBLE);
                        animatePlayButton(0f, 1f);
                        mAnimator.pause();
                    }
                    currentPlayState = isChecked;
                    cbBigPlay.setChecked(isChecked);
                }
                // Runs on every check, even without a state change, so playNow's
                // uncheck-then-check always reaches the service.
                if (isChecked) {
                    list.clear();
                    list.add(0, musicInfo);
                    // audioId holds the section index as text. playNow sets it to the new index
                    // before updating currentPosition. For example, moving from section 2 to 3
                    // gives audioId "3" against currentPosition 2, so the new track loads and
                    // plays from the start. A matching id resumes a paused track and reloads
                    // otherwise.
                    if (!musicInfo.audioId.equals(String.valueOf(currentPosition))) {
                        manager.refreshMusicList(list);
                        manager.play(0);
                    } else if (manager != null) {
                        if (manager.getPlayState() == MediaServiceManager.STATE_PAUSED) {
                            manager.rePlay();
                        } else {
                            manager.refreshMusicList(list);
                            manager.play(0);
                        }
                    }
                } else {
                    if (manager != null) {
                        manager.pause();
                    }
                }
            }
        });

        // Changes only the cover animation and the fade, then mirrors into cbPlay, whose listener
        // controls the service.
        cbBigPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (currentPosition == -1 || !canPlay) {
                    cbBigPlay.setChecked(false);
                    cbPlay.setChecked(false);
                    return;
                }
                if (currentPlayState != isChecked) {
                    if (isChecked) {
                        animatePlayButton(1f, 0f);
                        if (sbAudioSeek.getProgress() == 100)
                            sbAudioSeek.setProgress(0);
                        mAnimator.resume();
                    } else {
                        mAnimator.pause();
                    }
                    currentPlayState = isChecked;
                    cbPlay.setChecked(isChecked);
                }
            }
        });

        sbAudioSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressView.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragProgress = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (manager != null) {
                    // Passes the bar's progress value, which is on the same percentage scale that
                    // mHandler writes, and clears the drag flag after seeking.
                    manager.seekTo(seekBar.getProgress());
                }
                isDragProgress = false;
            }
        });

        ivPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 there is no previous section. An index of -1 means none has been
                // selected.
                if (currentPosition > 0) {
                    CourseVideoData data = courseVideoData.get(currentPosition - 1);
                    playNow(currentPosition - 1, data.getTitle(), data.getVideoAddress());
                } else if (currentPosition == 0) {
                    ToastUtil.showSafeToast("没有更多了");
                } else {
                    ToastUtil.showSafeToast("请确保该课程下存在音频");
                }
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseVideoData == null || courseVideoData.size() == 0) {
                    ToastUtil.showSafeToast("请确保该课程下存在音频");
                    return;
                }
                // With nothing selected (-1) and three sections, -1 < 2 holds, so Next plays
                // section 0. Only the last index reports that there are no more sections.
                if (currentPosition < courseVideoData.size() - 1) {
                    CourseVideoData data = courseVideoData.get(currentPosition + 1);
                    playNow(currentPosition + 1, data.getTitle(), data.getVideoAddress());
                } else if (currentPosition == courseVideoData.size() - 1) {
                    ToastUtil.showSafeToast("没有更多了");
                } else {
                    ToastUtil.showSafeToast("请确保该课程下存在音频");
                }
            }
        });
        // Read here because requestData, called below, sends this id. A missing extra gives 0.
        id = getIntent().getIntExtra("course_id", 0);

        indicator.setExpand(true);
        indicator.setSelectedTabTextSize(14);
        indicator.setTabTextSize(12);
        viewpager.setAdapter(new VpAdapter(getSupportFragmentManager()));
        viewpager.setScrollAble(false);
        viewpager.setOffscreenPageLimit(1);
        indicator.setViewPager(viewpager);
        indicator.setHorizontalScrollBarEnabled(false);
        indicator.setIndicatorHeight(UIUtils.dip2px(3));
        indicator.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Strikes through the original price so it reads as a crossed-out old price next to the
        // current one.
        tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // manager is fetched last, so clicks or broadcasts arriving before this point see null.
        // The null checks in the listeners cover that case.
        requestData();
        registerReciever();
        manager = MediaServiceManager.getInstance(getApplicationContext());
    }

    /**
     * Sends the login token when a user is logged in. On a successful result it fills the header,
     * hands content, id and comment count to the tabs, and computes canPlay. Failures and
     * unsuccessful results leave the views unchanged.
     */
    public void requestData() {
        LoginData user = UserInfoConstants.getUser();
        courseDetailCall = appApi.getCourseDetail(user == null ? null : user.getToken(), id);
        courseDetailCall.enqueue(new Callback<Result<CourseDetailData>>() {
            @Override
            public void onResponse(Call<Result<CourseDetailData>> call, Response<Result<CourseDetailData>> response) {
                if (response.isSuccessful()) {
                    final Result<CourseDetailData> result = response.body();
                    if (result.isSuccess()) {
                        courseDetailData = result.getData();
                        Glide.with(UIUtils.getContext())
                                .load(courseDetailData.getPics())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(ivCir);
                        tvTitle.setText(courseDetailData.getTitle());
                        tvDianzanCount.setText(String.valueOf(courseDetailData.getCollectNum()));
                        tvSectionCount.setText("课程共" + courseDetailData.getSectionCount() + "节");
                        tvLevel.setText("难度L" + courseDetailData.getLevel());
                        tvStudyNum.setText(courseDetailData.getStudyNum() + "人参加");
                        tvNowPrice.setText(String.valueOf(courseDetailData.getNowPrice()));
                        tvInitPrice.setText(String.valueOf(courseDetailData.getOldPrice()));
                        ivIsDianzan.setChecked(courseDetailData.getCollectStatus() == 1);
                        ((BriefFragment) fragmentMap.get(1)).refreshData(courseDetailData.getContent());
                        ((AudioCourseItemListFragment) fragmentMap.get(0)).refreshData(courseDetailData.getId());
                        ((CommentFragment) fragmentMap.get(2)).refreshCommentData(String.valueOf(id));
                        ((CommentFragment) fragmentMap.get(2)).setCommentNums(courseDetailData.getCommentNum());
                        // Playing is allowed for users whose VIP flag is 1 or when buyStatus is 2.
                        // The course tab's join control is shown only when neither holds.
                        canPlay = (user != null && user.getLoginMobileUserVo().getVip() == 1) || courseDetailData.getBuyStatus() == 2;
                        ((AudioCourseItemListFragment) fragmentMap.get(0)).setJoinVisible(canPlay ? View.GONE : View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<CourseDetailData>> call, Throwable t) {

            }
        });
    }


    /**
     * Toggles the course's collected state on the server with operateflag = 1 - status: status 0
     * sends 1 (collect) and status 1 sends 0 (cancel). Local state changes only after a successful
     * result.
     */
    private void setCollect() {
        LoginData user = UserInfoConstants.getUser();
        if (user == null) {
            ToastUtil.showSafeToast("请先登录");
            return;
        }
        if (courseDetailData == null) {
            ToastUtil.showSafeToast("课程数据异常");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", courseDetailData.getId());
        paramsMap.put("operateflag", (1 - courseDetailData.getCollectStatus()));
        paramsMap.put("type", 1);
        appApi.setCollect(user.getToken(), paramsMap).enqueue(new Callback<Result<Boolean>>() {
            @Override
            public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                if (response.isSuccessful()) {
                    Result result = response.body();
                    if (result.isSuccess()) {
                        // Flips the checkbox first, then derives the new status and a ±1 count
                        // from it. For example, 10 collectors become 11 after collecting.
                        // MyUserEvent is posted so subscribers can refresh.
                        ivIsDianzan.setChecked(!ivIsDianzan.isChecked());
                        ToastUtil.showSafeToast(ivIsDianzan.isChecked() ? "收藏成功" : "取消收藏成功");
                        courseDetailData.setCollectStatus(ivIsDianzan.isChecked() ? 1 : 0);
                        courseDetailData.setCollectNum(courseDetailData.getCollectNum() + (ivIsDianzan.isChecked() ? 1 : -1));
                        tvDianzanCount.setText(String.valueOf(courseDetailData.getCollectNum()));
                        EventBus.getDefault().post(new MyUserEvent());
                    } else {
                        ToastUtil.showSafeToast("收藏失败：" + result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("收藏失败");
                }
            }

            @Override
            public void onFailure(Call<Result<Boolean>> call, Throwable t) {
                ToastUtil.showSafeToast("收藏失败");
            }
        });
    }

    /**
     * Ignores a request for the section that is already selected. Unchecking first runs the pause
     * path for the old track, and checking starts the new one. currentPosition is updated only
     * after setChecked(true), which the cbPlay listener relies on to spot the track change.
     */
    public void playNow(int currentPosition, String title, String videoAddress) {
        if (this.currentPosition != currentPosition) {
            if (cbPlay.isChecked()) {
                cbPlay.setChecked(false);
            }
            musicInfo = new MusicInfo();
            musicInfo.audioId = currentPosition + "";
            musicInfo.audioName = title;
            tvTitle.setText(title);
            musicInfo.url = videoAddress;
            cbPlay.setChecked(true);
            this.currentPosition = currentPosition;
        }
    }

    /**
     * Selects section 0 without starting playback and stores the section list used by Previous and
     * Next. A later play press finds audioId "0" equal to currentPosition and follows the
     * resume-or-reload branch.
     */
    public void initFirst(String title, String videoAddress, List<CourseVideoData> courseVideoData) {
        this.courseVideoData = courseVideoData;
        musicInfo = new MusicInfo();
        musicInfo.audioId = 0 + "";
        musicInfo.audioName = title;
        tvTitle.setText(title);
        musicInfo.url = videoAddress;
        currentPosition = 0;
    }

    /**
     * animator播放按钮 淡入淡出
     */
    private void animatePlayButton(float start, float end) {
        isChangePlayState = true;
        final ObjectAnimator mAnimator = ObjectAnimator.ofFloat(cbBigPlay, "alpha",
                start, end);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.start();
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Returns early if the bound view is null by the time the fade ends.
                if (cbBigPlay == null) {
                    return;
                }
                // Reads the end value from this local animator, which shadows the cover-spin field
                // of the same name.
                float value = (float) mAnimator.getAnimatedValue();
                if (value == 0f) {
                    cbBigPlay.setVisibility(View.GONE);
                }
                isChangePlayState = false;
                if (value == 1f && currentPlayState) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    public void addCommentNums() {
        courseDetailData.setCommentNum(courseDetailData.getCommentNum() + 1);
        CommentFragment commentFragment = (CommentFragment) fragmentMap.get(2);
        if (commentFragment != null) {
            commentFragment.setCommentNums(courseDetailData.getCommentNum());
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayBroadcast != null) {
            unregisterReceiver(mPlayBroadcast);
        }
        if (mPhoneBroadcast != null) {
            unregisterReceiver(mPhoneBroadcast);
        }
        if (manager != null) {
            manager.exit();
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mHandler != null) {
            if (mHandler.hasMessages(0)) {
                mHandler.removeMessages(0);
            }
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
        }
        if (courseDetailCall != null && courseDetailCall.isExecuted()) {
            courseDetailCall.cancel();
            courseDetailCall = null;
        }
        super.onDestroy();
    }

    /**
     * 注册广播  监听来电，播放
     */
    private void registerReciever() {
        // 动态注册广播
        mPlayBroadcast = new MusicPlayBroadcast();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.music.controller.broadcast");
        registerReceiver(mPlayBroadcast, intentFilter2);

        mPhoneBroadcast = new PhoneReceiver();
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction("cn.gartebex.yoga.NEW_OUTGOING_CALL");
        phoneFilter.addAction("cn.gartebex.yoga.CALL_STATE_IDLE");
        phoneFilter.addAction("cn.gartebex.yoga.CALL_STATE_RINGING");
        registerReceiver(mPhoneBroadcast, phoneFilter);
    }

    /**
     * 所有动作来源广播
     */
    private class MusicPlayBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals("com.music.controller.broadcast")) {
                playState = intent.getIntExtra("PLAY_STATE_NAME", -1);
                Bundle bundle = intent.getBundleExtra("KEY_MUSIC");
                MusicInfo info = (MusicInfo) bundle.getSerializable("KEY_MUSIC_DATA");
                bundle.getInt("PLAY_MUSIC_INDEX", 0);
                if (info != null && playState != -1 && playState != MediaServiceManager.STATE_IDLE && playState != MediaServiceManager.STATE_PREPARING) {
                    // 状态 2 为播放进度更新
                    if (playState == MediaServiceManager.STATE_PLAYING) {
                        tvCurPlayTime.setText(getHms(info.progress / 1000));
                        tvAllAudioTime.setText(getHms(info.totalTime / 1000));
                        if (!isDragProgress) {
                            Message msg = Message.obtain();
                            // For example, progress 45000 of 180000 gives 0.25 × 100 = 25.
                            // Message.obtain leaves what at 0, which routes to the progress case.
                            msg.obj = (int) (info.progress * 1.0f / info.totalTime * 100);
                            mHandler.sendMessage(msg);
                        }
                    }
                }

            }

        }
    }

    /**
     * 突发事件---接电话暂停播放
     */
    private class PhoneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.gartebex.yoga.NEW_OUTGOING_CALL"
                    .equals(intent.getAction())) {
                if (manager != null
                        && playState == MediaServiceManager.STATE_PAUSED) {
                    originalState = cbPlay.isChecked();
                    cbPlay.setChecked(false);
                }
            } else if ("cn.gartebex.yoga.CALL_STATE_RINGING"
                    .equals(intent.getAction())) {
                if (manager != null
                        && playState == MediaServiceManager.STATE_PLAYING) {
                    originalState = cbPlay.isChecked();
                    cbPlay.setChecked(false);
                }
            } else if ("cn.gartebex.yoga.CALL_STATE_IDLE"
                    .equals(intent.getAction())) {
                if (manager != null
                        && playState == MediaServiceManager.STATE_PAUSED) {
                    if (originalState) {
                        cbPlay.setChecked(true);
                    }
                }
                originalState = false;
            }
        }
    }

    /**
     * Fetches home info once. A pjgLevel of "0" keeps "0", and any other value, including null,
     * gives "1". A code other than 200 shows the server message.
     */
    private void getInfo() {
        OkGo.<String>get(AppUrl.homeInfo).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                BaseBean baseBean = GsonUtil.getBaseBean(response.body(), HomeInfoBean.class);
                if (baseBean.getCode() != 200) {
                    ToastUtil.showToast(baseBean.getMessage());
                } else {
                    if ("0".equals(((HomeInfoBean) baseBean.getData()).getPjgLevel())) {
                        pjglevel = "0";
                    } else {
                        pjglevel = "1";
                    }
                }
            }
        });
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives "01:02:05" and 125
     * gives "02:05", since the hour part is left out when it is zero.
     */
    private String getHms(int times) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        StringBuilder timeStr = new StringBuilder();
        hour = times / 3600;
        minute = (times % 3600) / 60;
        second = (times % 3600) % 60;

        if (hour > 0) {
            timeStr.append(scaleTime(hour) + ":");
        }
        timeStr.append(scaleTime(minute) + ":");
        timeStr.append(scaleTime(second));

        return timeStr.toString();
    }

    /**
     * Pads single digits with a leading zero. Values of 10 or more are returned unchanged.
     */
    private String scaleTime(int num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    /**
     * Serves the fixed tab fragments and titles by position; the count follows fragmentMap, which
     * has four entries.
     */
    class VpAdapter extends MyFragmentPagerAdapter {

        VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentMap.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentMap.get(position);
        }
    }
}
