/*
 * Shows a course list for a special training activity alongside the signed-in user's nickname and
 * avatar, lets the user play a course video, and records playback progress both in a local
 * VideoProgress table and on the server. initData fires two independent requests, and whichever
 * response arrives second calls dealCourseList, because building the list needs both the activity
 * data and the course list. Tapping an item stores currentPosition and opens the player. The
 * player's status events come back over EventBus and are matched to that stored position to write
 * progress rows and post a training log. EventBus is registered in initView and unregistered in
 * onDestroy, which also cancels any request still in flight.
 */
package cn.gartebex.yoga.ui.activity.offline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.SpringCourseVideoListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.SpringActivityData;
import cn.gartebex.yoga.entity.SpringCourseData;
import cn.gartebex.yoga.entity.param.CourseTrainLogParams;
import cn.gartebex.yoga.greendao.VideoProgress;
import cn.gartebex.yoga.greendao.VideoProgressDao;
import cn.gartebex.yoga.ui.activity.Publish2Activity;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;
import com.aliyun.player.alivcplayerexpand.event.PlayerStatusEvent;
import com.aliyun.solution.longvideo.activity.YogaAlivcPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CowOfflineActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.btn_share_now)
    Button btnShareNow;

    /**
     * Kept in a field so onDestroy can cancel it; the course-list call and the training-log call
     * are held the same way.
     */
    private Call<Result<SpringActivityData>> springFestivalActivityCall;

    private Call<Result<List<SpringCourseData>>> activitySpringFestivalCourseCall;
    private SpringActivityData springActivityData;
    private List<SpringCourseData> courseDataList;
    /**
     * Index into courseDataList of the last tapped item. It stays -1 until an item is tapped, and
     * getPlayerStatusEvent reads it to decide which course a player event belongs to.
     */
    private int currentPosition = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_cow_offline;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Pairs with the unregister in onDestroy; without this registration getPlayerStatusEvent
        // never receives player events.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread for each player status change and does nothing when no user is
     * logged in. Only the started, paused and completion statuses are acted on; any other status
     * builds params but writes and sends nothing. The course is taken from the item at
     * currentPosition, so the event is tied to whatever was tapped last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPlayerStatusEvent(PlayerStatusEvent event) {
        LoginData loginData = UserInfoConstants.getUser();
        if (loginData == null) {
            return;
        }

        int status = event.getStatus();
        // The log carries the login as both user and creator, the course and section of the
        // current item, and the local time of day as HH:mm:ss, for example "14:05:09".
        CourseTrainLogParams params = new CourseTrainLogParams();
        params.setLogin(loginData.getLoginMobileUserVo().getLogin());

        SpringCourseData springCourseData = courseDataList.get(currentPosition);
        params.setCourseId(springCourseData.getCourseId());
        params.setSectionId(springCourseData.getSectionId());
        params.setCreated_by(loginData.getLoginMobileUserVo().getLogin());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        params.setTime(sdf.format(new Date()));
        switch (status) {
            case IPlayer.started:
                params.setType("start");
                break;
            case IPlayer.paused:
                // Looks up the saved progress row for this video id and course id. If none exists,
                // a new row is created as not complete, and either way its progress becomes the
                // event's duration.
                List<VideoProgress> list = UIUtils.getDaoSession().getVideoProgressDao().queryBuilder().
                        where(VideoProgressDao.Properties.Vid.eq(springCourseData.getId()),
                                VideoProgressDao.Properties.CourseId.eq(springCourseData.getCourseId())).build().list();
                VideoProgress videoProgress;
                if (list.size() > 0) {
                    videoProgress = list.get(0);
                } else {
                    videoProgress = new VideoProgress();
                    videoProgress.setComplete(false);
                    videoProgress.setCourseId(springCourseData.getCourseId());
                    videoProgress.setVid(springCourseData.getId());
                }
                videoProgress.setProgress(event.getDuration());
                // insertOrReplace updates the found row or inserts the new one, so each video and
                // course pair keeps a single row here.
                UIUtils.getDaoSession().getVideoProgressDao().insertOrReplace(videoProgress);
                // fall through: status 4 is also logged as "end" and marked complete
            case IPlayer.completion:
                // Reached by completion directly and by paused through the fall-through, so both
                // statuses send type "end". The row is queried again, so it sees the write just
                // made on pause, and it is then marked complete with the event's duration as its
                // progress.
                params.setType("end");
                List<VideoProgress> list1 = UIUtils.getDaoSession().getVideoProgressDao().queryBuilder().
                        where(VideoProgressDao.Properties.Vid.eq(springCourseData.getId()),
                                VideoProgressDao.Properties.CourseId.eq(springCourseData.getCourseId())).build().list();
                VideoProgress videoProgress1;
                if (list1.size() > 0) {
                    videoProgress1 = list1.get(0);
                } else {
                    videoProgress1 = new VideoProgress();
                    videoProgress1.setCourseId(springCourseData.getCourseId());
                    videoProgress1.setVid(springCourseData.getId());
                }
                videoProgress1.setComplete(true);
                videoProgress1.setProgress(event.getDuration());
                UIUtils.getDaoSession().getVideoProgressDao().insertOrReplace(videoProgress1);
                break;
        }
        // Only these three statuses post a training log; both the response and any failure are
        // ignored.
        if (event.getStatus() == IPlayer.started || event.getStatus() == IPlayer.paused || event.getStatus() == IPlayer.completion) {
            addCourseTrainLogCall = appApi.addCourseTrainLog(loginData.getToken(), params);
            addCourseTrainLogCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    private Call<ResponseBody> addCourseTrainLogCall;

    @Override
    protected void initData() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header is filled first from the locally stored user and is replaced when the
        // activity data arrives. Without a logged-in user, no request is made and the share button
        // gets no listener.
        final LoginData loginData = UserInfoConstants.getUser();
        if (loginData != null) {
            String trueName = loginData.getLoginMobileUserVo().getNickName();
            // A null, empty or whitespace-only nickname falls back to a fixed display name.
            tvNickname.setText(trueName != null && !TextUtils.isEmpty(trueName.trim()) ? trueName : "瑜伽伴侣");
            Glide.with(getActivity()).load(UserInfoConstants.getHomeInfo().getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.avatar_no_pic)
                    .into(ivAvatar);

            requestData(loginData.getToken());
            btnShareNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), Publish2Activity.class);
                    // Publish2Activity receives position 1, and this screen then finishes so Back
                    // does not return to it.
                    intent.putExtra("position", 1);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Sends both requests at once, so the order of their responses is not fixed. On success each
     * callback stores its own data and calls dealCourseList only if the other result is already
     * stored, so the list is built once, after both have succeeded; if either request fails, the
     * list is never built. Errors show the server's message or a fixed failure text as a toast.
     */
    private void requestData(String token) {
        springFestivalActivityCall = appApi.findSpringFestivalTrainUserInfo(token);
        springFestivalActivityCall.enqueue(new Callback<Result<SpringActivityData>>() {
            @Override
            public void onResponse(Call<Result<SpringActivityData>> call, Response<Result<SpringActivityData>> response) {
                if (response.isSuccessful()) {
                    Result<SpringActivityData> result = response.body();
                    if (result.isSuccess()) {
                        springActivityData = result.getData();
                        // Overwrites the header set in initData with the activity's first name and
                        // image, using the same fallback for a blank name.
                        String trueName = springActivityData.getFirstName();
                        tvNickname.setText(trueName != null && !TextUtils.isEmpty(trueName.trim()) ? trueName : "瑜伽伴侣");
                        Glide.with(getActivity()).load(springActivityData.getImageUrl())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.avatar_no_pic)
                                .into(ivAvatar);
                        if (courseDataList != null) {
                            dealCourseList();
                        }
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取参与数据失败");
                }
            }

            @Override
            public void onFailure(Call<Result<SpringActivityData>> call, Throwable t) {
                ToastUtil.showSafeToast("获取参与数据失败");
            }
        });
        activitySpringFestivalCourseCall = appApi.findActivitySpringFestivalCourse(token);
        activitySpringFestivalCourseCall.enqueue(new Callback<Result<List<SpringCourseData>>>() {
            @Override
            public void onResponse(Call<Result<List<SpringCourseData>>> call, Response<Result<List<SpringCourseData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<SpringCourseData>> result = response.body();
                    if (result.isSuccess()) {
                        courseDataList = result.getData();
                        if (springActivityData != null) {
                            dealCourseList();
                        }
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取课程数据失败");
                }
            }

            @Override
            public void onFailure(Call<Result<List<SpringCourseData>>> call, Throwable t) {
                ToastUtil.showSafeToast("获取课程数据失败");
            }
        });
    }

    private void dealCourseList() {
        // When activityDays is zero or negative, the screen shows a toast and closes instead of
        // building the list.
        if (springActivityData.getActivityDays() <= 0) {
            ToastUtil.showSafeToast("系统维护中");
            finish();
            return;
        }
        // The decoration is given an 18 dp spacing and the item count.
        rcvList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(18), courseDataList.size()));
        rcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives showDays from the activity data along with the courses.
        SpringCourseVideoListAdapter adapter = new SpringCourseVideoListAdapter(courseDataList, springActivityData.getShowDays());
        adapter.setOnItemClickListener(new SpringCourseVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                // The position is saved before the player opens so that later status events are
                // attributed to this course.
                currentPosition = position;
                List<VideoProgress> list = UIUtils.getDaoSession().getVideoProgressDao().queryBuilder().
                        where(VideoProgressDao.Properties.Vid.eq(courseDataList.get(currentPosition).getId()),
                                VideoProgressDao.Properties.CourseId.eq(courseDataList.get(currentPosition).getCourseId())).build().list();

                SpringCourseData springCourseData = courseDataList.get(position);
                LongVideoBean longVideoBean = new LongVideoBean();
                // If a progress row exists, its stored progress is passed as the watch duration
                // string so the player can start from it; otherwise the duration is left unset.
                if (list.size() > 0) {
                    longVideoBean.setWatchDuration(String.valueOf(list.get(0).getProgress()));
                }
                longVideoBean.setVideoId(springCourseData.getVideoId());
                // Every course is given the same fixed cover image address.
                longVideoBean.setCoverUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596287536870&di=4a4998e0c9d808b510353742a1a628b8&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn20113%2F247%2Fw640h407%2F20190203%2F43bc-hsmkfyp0649996.jpg");
                YogaAlivcPlayer.startYogaPlayerActivity(getActivity(), longVideoBean);
            }
        });
        rcvList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // A call is cancelled only once it has been enqueued, and the field is then cleared; the
        // same pattern is applied to all three calls.
        if (springFestivalActivityCall != null && springFestivalActivityCall.isExecuted()) {
            springFestivalActivityCall.cancel();
            springFestivalActivityCall = null;
        }
        if (activitySpringFestivalCourseCall != null && activitySpringFestivalCourseCall.isExecuted()) {
            activitySpringFestivalCourseCall.cancel();
            activitySpringFestivalCourseCall = null;
        }
        if (addCourseTrainLogCall != null && addCourseTrainLogCall.isExecuted()) {
            addCourseTrainLogCall.cancel();
            addCourseTrainLogCall = null;
        }
        // Unregistering here stops player events from reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
