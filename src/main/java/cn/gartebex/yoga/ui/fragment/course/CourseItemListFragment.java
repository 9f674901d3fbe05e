/*
 * Shows the sections of one course as a list, opens the player on a tapped section, and records
 * play progress and training times. refreshData stores the course id and, once the fragment has a
 * context, fetches the sections and builds the adapter; initData repeats that fetch when the id
 * arrived before the context did. A tap sets currentPosition, which getPlayerStatusEvent later
 * reads to tie the player's start, pause and completion events to a section. Those events save
 * progress in the local greenDAO store and post a start or end log to the server. Thumbnails are
 * fetched per row, and pending requests are tracked so rebinds cancel them; onDestroy cancels what
 * is still open and unregisters from EventBus.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.CourseVideoListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.CourseStatusCallback;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CourseVideoData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UserData;
import cn.gartebex.yoga.entity.VideoPlayerData;
import cn.gartebex.yoga.entity.param.CourseTrainLogParams;
import cn.gartebex.yoga.event.LineRefreshEvent;
import cn.gartebex.yoga.greendao.VideoProgress;
import cn.gartebex.yoga.greendao.VideoProgressDao;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;
import com.aliyun.player.alivcplayerexpand.event.PlayerStatusEvent;
import com.aliyun.solution.longvideo.activity.YogaAlivcPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程列表Fragment
 */
public class CourseItemListFragment extends BaseFragment {

    @BindView(R.id.rcv_course_list)
    RecyclerView rcvCourseList;
    private ArrayList<String> mList;
    /**
     * Set by setCType and returned by getCType; nothing in this class acts on it.
     */
    private int CType;
    /**
     * Course id; -1 means refreshData has not been called yet, so initData skips the fetch.
     */
    private int id=-1;
    /**
     * Index into courseDataList of the section last opened in the player; -1 until a tap, and
     * player events are ignored while it is out of range.
     */
    private int currentPosition=-1;
    private List<CourseVideoData> courseDataList;
    private Call<Result<List<CourseVideoData>>> coursesLibCall;
    private Call<ResponseBody> addCourseTrainLogCall;
    /**
     * Pending cover-URL requests keyed by adapter position, so binding the same position again
     * cancels the older request.
     */
    private Map<Integer, Call<Result<VideoPlayerData>>> videoCallMaps = new HashMap<>(0);
    /**
     * The same requests keyed by the ImageView they will fill, so a recycled view bound to a new
     * position cancels the request started for its old position.
     */
    private Map<ImageView, Call<Result<VideoPlayerData>>> viewCallMaps = new HashMap<>(0);
    /**
     * Playlist handed to the player; cleared and rebuilt from courseDataList on every allowed tap.
     */
    private List<LongVideoBean> videos = new ArrayList<>();
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribing here and unregistering only in onDestroy keeps player events arriving for
        // the fragment's whole life, even while the player screen is in front.
        setContentView(R.layout.frag_course_list);
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Covers the case where refreshData ran before the fragment had a context: that call only
        // stored the id, so the fetch runs here instead.
        if(id!=-1){
            refreshData(id);
        }
    }

    //监听视频播放事件（服务器添加训练记录）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPlayerStatusEvent(PlayerStatusEvent event) {

        LoginData user = UserInfoConstants.getUser();
        // Without a logged-in user there is no login to attach to the log, so the event is
        // dropped.
        if (user == null) {
            return;
        }
        int status = event.getStatus();
        CourseTrainLogParams courseTrain = new CourseTrainLogParams();
        courseTrain.setLogin(user.getLoginMobileUserVo().getLogin());

        // An event can arrive before any section was tapped or after the list changed; with no
        // valid currentPosition there is no section to log against.
        if (courseDataList == null || currentPosition < 0 || currentPosition >= courseDataList.size()) {
            return;
        }
        CourseVideoData courseVideoData = courseDataList.get(currentPosition);
        courseTrain.setCourseId(courseVideoData.getCourseId());
        courseTrain.setSectionId(courseVideoData.getId());
        courseTrain.setCreated_by(user.getLoginMobileUserVo().getLogin());
        // Only the time of day is sent, for example 14:05:09, in the device's default time zone.
        @SuppressLint("SimpleDateFormat") DateFormat simpleFormat = new SimpleDateFormat("HH:mm:ss");
        String nowTime = simpleFormat.format(new Date());
        courseTrain.setTime(nowTime);
        // started marks a start log; paused and completion both save progress locally and mark an
        // end log; other statuses do nothing here and are not sent.
        switch (status){
            case IPlayer.started:
                //调用开始时间接口
                courseTrain.setType("start");
                break;
            case IPlayer.paused:
            case IPlayer.completion:
                //调用结束时间接口
                List<VideoProgress> videoProgresses;
                VideoProgress videoProgress;
                // On pause, the progress row is saved first, created with complete false if none
                // exists; both pause and completion then go on to the shared block below.
                if(status==IPlayer.paused){
                    // Progress rows are looked up by section id plus this fragment's course id,
                    // and only the first match is used.
                    videoProgresses = UIUtils.getDaoSession().getVideoProgressDao().queryBuilder()
                            .where(VideoProgressDao.Properties.Vid.eq(courseVideoData.getId()),
                                    VideoProgressDao.Properties.CourseId.eq(id))
                            .build()
                            .list();
                    videoProgress = null;
                    if (videoProgresses.size() > 0) {
                        videoProgress = videoProgresses.get(0);
                    } else {
                        videoProgress = new VideoProgress();
                        videoProgress.setComplete(false);
                        videoProgress.setCourseId(id);
                        videoProgress.setVid(courseVideoData.getId());
                    }
                    // The event's duration is stored as progress, which becomes the resume point
                    // when this section is next opened from the list.
                    videoProgress.setProgress(event.getDuration());
                    UIUtils.getDaoSession().getVideoProgressDao().insertOrReplace(videoProgress);
                }
                courseTrain.setType("end");
                videoProgresses = UIUtils.getDaoSession().getVideoProgressDao().queryBuilder()
                        .where(VideoProgressDao.Properties.Vid.eq(courseVideoData.getId()),
                                VideoProgressDao.Properties.CourseId.eq(id))
                        .build()
                        .list();
                videoProgress = null;
                if (videoProgresses.size() > 0) {
                    videoProgress = videoProgresses.get(0);
                } else {
                    videoProgress = new VideoProgress();
                    videoProgress.setCourseId(id);
                    videoProgress.setVid(courseVideoData.getId());
                }
                // Both pause and completion reach this point, so the stored row ends with complete
                // true and the latest duration.
                videoProgress.setComplete(true);
                videoProgress.setProgress(event.getDuration());
                UIUtils.getDaoSession().getVideoProgressDao().insertOrReplace(videoProgress);
                break;
        }
        // Same three statuses the switch handles; any other status leaves a log with no type, and
        // it is not sent.
        if(status==IPlayer.started||status==IPlayer.paused||status==IPlayer.completion){
            // Only the latest log call is kept, so onDestroy can cancel just the most recent one;
            // both response and failure are ignored.
            addCourseTrainLogCall = appApi.addCourseTrainLog(user.getToken(), courseTrain);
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

    /**
     * Stores the id before the context check, so a call made before the fragment has a context is
     * retried by initData.
     */
    public void refreshData(int id){
        this.id = id;
        if(getContext()==null){
            return;
        }
        coursesLibCall = appApi.getCoursesLib(id);
        coursesLibCall.enqueue(new Callback<Result<List<CourseVideoData>>>() {
            @Override
            public void onResponse(Call<Result<List<CourseVideoData>>> call, Response<Result<List<CourseVideoData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<CourseVideoData>> re = response.body();
                    if (re.isSuccess()) {
                        courseDataList = re.getData();
                        // The host activity must implement CourseStatusCallback; its free flag is
                        // read once here and used by both the adapter and the click rule.
                        boolean free = ((CourseStatusCallback)mActivity).isFree();

                        // Spacing is built from the item count, so the decoration is created only
                        // after the list arrives.
                        rcvCourseList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), courseDataList.size()));
                        rcvCourseList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        CourseVideoListAdapter videoListAdapter = new CourseVideoListAdapter(courseDataList);
                        videoListAdapter.setFree(free);
                        videoListAdapter.setOnItemClickListener(new CourseVideoListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                final UserData userData = UserInfoConstants.getHomeInfo();
                                // No home info is treated as not logged in, so the tap only shows
                                // a login prompt.
                                if(userData!=null) {
                                    int buyStatus = ((CourseStatusCallback)getActivity()).getBuyStatus();
                                    final CourseVideoData data = courseDataList.get(position);

                                    // A tap is blocked with a buy prompt only when every condition
                                    // holds: level 0, not VIP, not the first row, course not free,
                                    // and buy status not 2. For example, position 0 always opens
                                    // for a logged-in user.
                                    if(UserInfoConstants.getHomeInfo().getPjgLevel()==0&&userData.getVip()!=1&&position!=0&&!free&&buyStatus!=2&& ((CourseStatusCallback)getActivity()).getBuyStatus()!=2){
                                        ToastUtil.showSafeToast("请先购买课程");
                                    }else{
                                        // Set before launching, so later player events are logged
                                        // against this section.
                                        currentPosition = position;
                                        List<VideoProgress> videoProgresses = UIUtils.getDaoSession().getVideoProgressDao().queryBuilder()
                                                .where(VideoProgressDao.Properties.Vid.eq(data.getId()),
                                                        VideoProgressDao.Properties.CourseId.eq(id))
                                                .build()
                                                .list();
                                        LongVideoBean video = new LongVideoBean();
                                        video.setVideoId(data.getVideoId());
                                        videos.clear();
                                        // The playlist mirrors the whole course list in order, so
                                        // position indexes the same section in both; sections
                                        // whose free value is not 1 are flagged VIP.
                                        for (CourseVideoData u: courseDataList) {
                                            LongVideoBean longVideoBean = new LongVideoBean();
                                            longVideoBean.setTvId(u.getVideoId());
                                            longVideoBean.setVideoId(u.getVideoId());
                                            longVideoBean.setIsVip(u.getFree()!= 1);
                                            videos.add(longVideoBean);
                                        }
                                        // Only the tapped section gets a resume point from local
                                        // progress.
                                        if (videoProgresses.size() > 0) {
                                            videos.get(position).setWatchDuration(String.valueOf(videoProgresses.get(0).getProgress()));
                                        }

                                        video.setCoverUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596287536870&di=4a4998e0c9d808b510353742a1a628b8&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn20113%2F247%2Fw640h407%2F20190203%2F43bc-hsmkfyp0649996.jpg");
                                        // The player gets the full playlist, the starting index
                                        // and the free flag read when the list was loaded.
                                        YogaAlivcPlayer.startYogaList(getActivity(), videos, position, free);
                                    }

                                }else{
                                    ToastUtil.showSafeToast("请先登录");
                                }
                            }

                            @Override
                            public boolean onItemFillData(final int position, ImageView ivPic) {
                                // Before starting again, cancel any older request for this
                                // position and any request still aimed at this ImageView.
                                if(videoCallMaps.get(position)!=null){
                                    Call<Result<VideoPlayerData>> call = videoCallMaps.get(position);
                                    call.cancel();
                                    videoCallMaps.remove(position);
                                }
                                Call<Result<VideoPlayerData>> viewCall = viewCallMaps.remove(ivPic);
                                if(viewCall!=null){
                                    viewCall.cancel();
                                }

                                // A cover URL saved by the adapter from an earlier reply is loaded
                                // directly, with no network call.
                                String picUrl = videoListAdapter.getPicUrl(position);
                                if(picUrl!=null){
                                    // Rounds corners by 10dp and shows video_no_pic until the
                                    // image is ready.
                                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dip2px(10)));
                                    Glide.with(UIUtils.getContext())
                                            .load(picUrl)
                                            .apply(requestOptions)
                                            .placeholder(R.mipmap.video_no_pic)
                                            .into(ivPic);
                                    return true;
                                }
                                // No saved URL, so the video's data is requested from the server
                                // and the cover URL is taken from the reply.
                                final CourseVideoData data = courseDataList.get(position);
                                Map<String,Object> params = new HashMap<>();
                                params.put("videoId",data.getVideoId());
                                Call<Result<VideoPlayerData>> videoCall = appApi.getVideoUrl(params);
                                // Registered under both keys, so either a rebind of this position
                                // or reuse of this view can cancel it.
                                videoCallMaps.put(position,videoCall);
                                viewCallMaps.put(ivPic,videoCall);
                                videoCall.enqueue(new Callback<Result<VideoPlayerData>>() {
                                    @Override
                                    public void onResponse(Call<Result<VideoPlayerData>> call, Response<Result<VideoPlayerData>> response) {
                                        if (response.isSuccessful()) {
                                            Result<VideoPlayerData> re = response.body();

                                            if (re != null && re.isSuccess()) {
                                                VideoPlayerData videoPlayerData = re.getData();

                                                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dip2px(10)));
                                                Glide.with(UIUtils.getContext()).load(videoPlayerData.getVideoBase().getCoverURL()).apply(requestOptions).placeholder(R.mipmap.video_no_pic).into(ivPic);
                                                // Saving the URL in the adapter lets later binds of
                                                // this position take the direct path above.
                                                videoListAdapter.setPicUrl(position,videoPlayerData.getVideoBase().getCoverURL());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Result<VideoPlayerData>> call, Throwable t) {

                                    }
                                });
                                return true;
                            }
                        });

                        rcvCourseList.setAdapter(videoListAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<CourseVideoData>>> call, Throwable t) {

            }
        });
    }

    public void setCType(int type) {
        CType = type;
    }

    public int getCType() {
        return CType;
    }



    @Override
    public void onDestroy() {

        // Cancels the log call, every cover request in videoCallMaps (the same calls held in
        // viewCallMaps) and the list call, so no callback runs after destruction.
        if(addCourseTrainLogCall!=null&&addCourseTrainLogCall.isExecuted()){
            addCourseTrainLogCall.cancel();
            addCourseTrainLogCall = null;
        }

        if(videoCallMaps.size()>0){
            for (Map.Entry<Integer, Call<Result<VideoPlayerData>>> entry : videoCallMaps.entrySet()) {
                Call<Result<VideoPlayerData>> item = entry.getValue();
                if(item!=null&&item.isExecuted()){
                    item.cancel();
                }
            }
            videoCallMaps.clear();
        }

        if(coursesLibCall!=null&&coursesLibCall.isExecuted()){
            coursesLibCall.cancel();
            coursesLibCall = null;
        }
        // Posts a LineRefreshEvent so other subscribers can react to this list closing, then stops
        // receiving player events.
        EventBus.getDefault().post(new LineRefreshEvent());
        //移除 订阅者
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
