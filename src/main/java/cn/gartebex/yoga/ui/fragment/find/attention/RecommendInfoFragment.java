/*
 * Shows a horizontal strip of recommended teachers, requested once as page 1, above a paged feed
 * of posts with pull-to-refresh and load-more. initData starts both requests and sets the refresh
 * listener. requestAttMsg advances a shared page counter before each feed request. It builds the
 * feed adapter on the first successful page and appends later pages to the same list. Follow
 * toggles in either list call the same attend endpoint and then post several EventBus events, some
 * of which this fragment subscribes to itself, so follow status and fan counts stay in step across
 * both lists.
 */
package cn.gartebex.yoga.ui.fragment.find.attention;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.AttRecomListAdapter;
import cn.gartebex.yoga.adapter.AttTeacherListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.callback.OnItemAttClickListener;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.AttTeacherItemDecoration;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.AttMsgData;
import cn.gartebex.yoga.entity.AttUserData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UserViewInfo;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.event.AttentionEvent;
import cn.gartebex.yoga.event.ChangeFragmentEvent;
import cn.gartebex.yoga.event.CommentNumChangeEvent;
import cn.gartebex.yoga.event.FansCountEvent;
import cn.gartebex.yoga.event.IntroCityEvent;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.RecommendEvent;
import cn.gartebex.yoga.event.RecommendLikeEvent;
import cn.gartebex.yoga.ui.activity.find.AttMsgActivity;
import cn.gartebex.yoga.ui.activity.find.IntroUserActionsActivity;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关注/资讯/推荐页面
 * 推荐
 */

public class RecommendInfoFragment extends BaseFragment {

    /**
     * Horizontal list of recommended teachers; its layout manager and adapter are set only after
     * the teacher request succeeds.
     */
    @BindView(R.id.rv_teacher_list)
    RecyclerView rvTeacherList;
    /**
     * Feed of posts; its layout manager, decoration and adapter are set once, when the first page
     * with a positive total arrives.
     */
    @BindView(R.id.rcv_att_list)
    RecyclerView rcvAttList;
    /**
     * Drives pull-to-refresh and load-more for the feed only; the teacher strip is not reloaded by
     * it.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in the teacher response and null until then, which is why the event handlers check
     * it before notifying.
     */
    private AttTeacherListAdapter attTeacherListAdapter;
    /**
     * Teacher records from the single teacher request; click listeners read them by adapter
     * position, and the RecommendEvent and FansCountEvent handlers update them in place.
     */
    private List<AttUserData.RecordsBean> attUserRecords;
    private AttRecomListAdapter attRecomListAdapter;
    /**
     * Shared page cursor for the feed. It starts at 0 and requestAttMsg increments it before each
     * request, so the first request asks for page 1.
     */
    private PageParams pageParams;
    /**
     * Feed records accumulated across pages. Once set it is never reset to null; a refresh clears
     * it in place, so later responses take the append branch and reuse the existing adapter.
     */
    private List<AttMsgData.RecordsBean> attRecords;
    /**
     * Latest feed page response; onLoadMore compares its total with the accumulated size to decide
     * whether another page is requested. Set to null on refresh.
     */
    private AttMsgData msgData;
    /**
     * Each call field holds the most recent request of its kind so onDestroy can cancel it; a new
     * click or page request overwrites the previous reference.
     */
    private Call<Result<AttUserData>> teacherListCall;
    /**
     * Follow request from the teacher strip; attendCall1 below holds the one from the feed.
     */
    private Call<Result<String>> attendCall;
    private Call<Result<String>> attendCall1;
    private Call<Result<AttMsgData>> attMsgListCall;
    private Call<Result<Object>> deleteBbsByIdCall;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_recommend_info);
        // Registered here and unregistered at the start of onDestroy, so the subscriber methods
        // run only between those two points.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The token is null for a guest; the teacher and feed requests are still sent, while
        // follow and delete actions read the user again when clicked.
        LoginData user = UserInfoConstants.getUser();
        String token = user == null ? null : user.getToken();
        //请求推荐老师
        teacherListCall = appApi.getTeacherList(token, new PageParams(1));
        // Asynchronous; the callback builds the whole teacher strip, so nothing is shown there
        // until a successful response, and onFailure leaves it empty.
        teacherListCall.enqueue(new Callback<Result<AttUserData>>() {
            @Override
            public void onResponse(Call<Result<AttUserData>> call, Response<Result<AttUserData>> response) {
                if (response.isSuccessful()) {
                    Result<AttUserData> result = response.body();
                    // Only a successful HTTP response whose body reports success fills the strip;
                    // a body-level failure shows the server message instead.
                    if (result.isSuccess()) {
                        AttUserData data = result.getData();
                        attUserRecords = data.getRecords();
                        // The decoration gets 10dp spacing and the record count known at this
                        // moment.
                        rvTeacherList.addItemDecoration(new AttTeacherItemDecoration(UIUtils.dip2px(10), attUserRecords.size()));
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        //设置方向为水平
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvTeacherList.setLayoutManager(layoutManager);
                        // Listeners are attached before setAdapter below, so they are in place
                        // when the first rows bind.
                        attTeacherListAdapter = new AttTeacherListAdapter(attUserRecords);
                        attTeacherListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                //启动老师界面
                                Intent intent = new Intent(getContext(), IntroUserActionsActivity.class);
                                // Passes the teacher's login as the userId extra for the profile
                                // screen.
                                intent.putExtra("userId", attUserRecords.get(position).getLogin());
                                startActivity(intent);
                            }
                        });
                        attTeacherListAdapter.setOnItemAttClickListener(new OnItemAttClickListener() {
                            @Override
                            public void onItemAttClick(int position, View view) {
                                //取消关注或关注
                                Map<String, Object> params = new HashMap<>();
                                // The record and params are captured here and read again in the
                                // response callback. The status sent is the opposite of the
                                // current one: Math.abs(0 - 1) gives 1 to follow, Math.abs(1 - 1)
                                // gives 0 to unfollow.
                                AttUserData.RecordsBean recordsBean = attUserRecords.get(position);
                                params.put("userId", recordsBean.getLogin());
                                //关注状态（0：取消关注，1：关注）
                                params.put("status", Math.abs(recordsBean.getStatus() - 1));

                                // Login is checked after the params are built; without a user a
                                // prompt is shown and no request is made.
                                LoginData user = UserInfoConstants.getUser();
                                if (user == null) {
                                    ToastUtil.showSafeToast("请先登录");
                                    return;
                                }

                                // Stored so onDestroy can cancel it; a second click replaces the
                                // reference.
                                attendCall = appApi.attend(user.getToken(), params);
                                attendCall.enqueue(new Callback<Result<String>>() {
                                    @Override
                                    public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                        if (response.isSuccessful()) {
                                            Result<String> body = response.body();
                                            if (body.isSuccess()) {
                                                // The clicked view is cast to the CheckBox; its
                                                // checked state flips only after the server accepts
                                                // the change, and the toast and label then follow
                                                // the new state.
                                                CheckBox cb = (CheckBox) view;
                                                cb.setChecked(!cb.isChecked());
                                                ToastUtil.showSafeToast(cb.isChecked() ? "关注成功" : "取消关注成功");
                                                cb.setText(cb.isChecked() ? "已关注" : "+ 关注");
                                                // The local record takes the status that was sent,
                                                // read back from the params map.
                                                recordsBean.setStatus(Integer.parseInt(params.get("status").toString()));
                                                // This fragment also receives this RecommendEvent in
                                                // getAttentionEvent, which copies the new status
                                                // onto every feed post by the same user.
                                                EventBus.getDefault().post(new RecommendEvent(recordsBean.getLogin(), recordsBean.getStatus()));
                                                EventBus.getDefault().post(new AttentionEvent());
                                                EventBus.getDefault().post(new MyUserEvent());
                                                // Posts -1 on unfollow and +1 on follow;
                                                // getFansCountEvent in this fragment adds it to the
                                                // teacher's fan count, so 10 fans become 11 after a
                                                // follow.
                                                EventBus.getDefault().post(new FansCountEvent(recordsBean.getLogin(), recordsBean.getStatus() == 0 ? -1 : 1));
                                                EventBus.getDefault().post(new IntroCityEvent(recordsBean.getLogin(), recordsBean.getStatus()));
                                            } else {
                                                ToastUtil.showSafeToast(body.getMessage());
                                            }
                                        } else {
                                            // An HTTP error shows a generic failure toast and
                                            // leaves the checkbox and record unchanged.
                                            ToastUtil.showSafeToast("关注失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Result<String>> call, Throwable t) {

                                    }
                                });
                            }
                        });
                        rvTeacherList.setAdapter(attTeacherListAdapter);
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<AttUserData>> call, Throwable t) {

            }
        });

        // Starting at 0 means the pre-increment in requestAttMsg requests page 1 first.
        pageParams = new PageParams(0);

        //请求动态列表
        requestAttMsg();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Before any page has loaded, or right after a refresh cleared msgData, the
                // load-more gesture is closed without a request.
                if (attRecords == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                } else if (attRecords.size() > msgData.getTotal()) {
                    // Once more records are held than the reported total, load-more is closed and
                    // marked as having no more data.
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    // Otherwise the next page is requested; requestAttMsg advances the page index
                    // itself.
                    requestAttMsg();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data flag and re-enables load-more, which requestAttMsg turns
                // off when the list reaches the total.
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                // With msgData null, onLoadMore ignores gestures until the first page arrives
                // again.
                msgData = null;
                // The list is cleared in place rather than replaced, and the adapter is told to
                // redraw, so the feed shows empty until the new page 1 arrives.
                if (attRecords != null) {
                    attRecords.clear();
                }
                if (attRecomListAdapter != null) {
                    attRecomListAdapter.notifyDataSetChanged();
                }
                // Set to 0 so the increment in requestAttMsg fetches page 1 again.
                pageParams.setPageIndex(0);
                requestAttMsg();
            }
        });
    }

    /**
     * Mirrors a follow status change onto both lists. This includes changes from this fragment's
     * own follow clicks, which post this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(RecommendEvent recommendEvent) {
        // The scan runs on the main thread, where the lists are also changed. RecyclerView
        // must be notified on the main thread too.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (attUserRecords != null) {
                    boolean isRefresh = false;
                    // The teacher scan stops at the first login match.
                    for (int i = 0; i < attUserRecords.size(); i++) {
                        AttUserData.RecordsBean recordsBean = attUserRecords.get(i);
                        if (recordsBean.getLogin().equals(recommendEvent.getLogin())) {
                            recordsBean.setStatus(recommendEvent.getStatus());
                            isRefresh = true;
                            break;
                        }
                    }
                    if (isRefresh && attTeacherListAdapter != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                attTeacherListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

                if (attRecords != null) {
                    boolean isRefresh = false;
                    // The feed scan does not stop at a match, because several posts can share one
                    // author's login and each needs the new status.
                    for (AttMsgData.RecordsBean recordsBean : attRecords) {
                        if (recordsBean.getLogin().equals(recommendEvent.getLogin())) {
                            recordsBean.setStatus(recommendEvent.getStatus());
                            isRefresh = true;
                        }
                    }
                    // Redraws the whole feed only if at least one post changed.
                    if (isRefresh && attRecomListAdapter != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                attRecomListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Adds the event's count, +1 or -1, to the matching teacher's fan count and redraws the strip;
     * only the teacher strip is updated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFansCountEvent(FansCountEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (attUserRecords != null) {
                    boolean isRefresh = false;
                    for (int i = 0; i < attUserRecords.size(); i++) {
                        AttUserData.RecordsBean recordsBean = attUserRecords.get(i);
                        if (recordsBean.getLogin().equals(event.getLogin())) {
                            recordsBean.setFansCount(recordsBean.getFansCount() + event.getCount());
                            isRefresh = true;
                            break;
                        }
                    }
                    if (isRefresh && attTeacherListAdapter != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                attTeacherListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // On each resume, a refresh starts when ChangeFragmentEvent's static refresh position
        // equals 100.
        super.onResume();
        //接收刷新事件
        if (ChangeFragmentEvent.getRefreshPosition() == 100) {
            refresh();
        }
    }

    /**
     * Finds the post by id and applies the new like status; the scan stops at the first id match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRecommendLikeEvent(RecommendLikeEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (attRecords != null) {
                    boolean isRefresh = false;
                    for (AttMsgData.RecordsBean recordsBean : attRecords) {
                        if (recordsBean.getId().equals(event.getId())) {
                            recordsBean.setLikeStatus(event.getLikeStatus());
                            // A like status of 1 adds one and any other value subtracts one, so 5
                            // likes become 6 on a like and 4 on an unlike.
                            int likeNum = event.getLikeStatus() == 1 ? recordsBean.getLikeNum() + 1 : recordsBean.getLikeNum() - 1;
                            recordsBean.setLikeNum(likeNum);
                            isRefresh = true;
                            break;
                        }
                    }
                    if (isRefresh && attRecomListAdapter != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                attRecomListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCommentNumChangeEvent(CommentNumChangeEvent event) {
        //评论数相应改表
        int position = event.getPosition();
        // The position comes from the event. Bounds are checked first, then the id at that
        // position must equal the event's id, so a list that changed in between is not updated on
        // the wrong row.
        if (position > -1 && position < attRecords.size()) {
            AttMsgData.RecordsBean recordsBean = attRecords.get(position);
            if (recordsBean.getId().equals(event.getId())) {
                // Adds exactly one comment and redraws only that row.
                recordsBean.setCommentNum(recordsBean.getCommentNum() + 1);
                attRecomListAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // The layout can still be null if refresh is called before the view is bound. autoRefresh
        // starts the refresh animation and runs the onRefresh listener set in initData.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 加载动态列表
     */
    private void requestAttMsg() {
        // The increment happens before the request; onFailure undoes it so the same page is
        // requested again next time.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        // The user is read at each call, so a login between pages changes the token sent.
        LoginData user = UserInfoConstants.getUser();
        String token = user == null ? null : user.getToken();
        attMsgListCall = appApi.getAttMsgList(token, pageParams);
        attMsgListCall.enqueue(new Callback<Result<AttMsgData>>() {
            @Override
            public void onResponse(Call<Result<AttMsgData>> call, Response<Result<AttMsgData>> response) {
                // The refresh and load-more indicators are finished only when a page with a
                // positive total arrives, or in onFailure.
                if (response.isSuccessful()) {
                    Result<AttMsgData> result = response.body();
                    if (result.isSuccess()) {
                        // Each page response replaces msgData, so its total is the latest one
                        // reported.
                        msgData = result.getData();
                        //数据不为空 且数据大于0
                        if (msgData != null && msgData.getTotal() > 0) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            List<AttMsgData.RecordsBean> records = msgData.getRecords();
                            // First successful page: the records become the backing list, and the
                            // feed's layout manager, decoration, adapter and listeners are set up.
                            // This runs once, because attRecords is never set back to null.
                            if (attRecords == null) {
                                attRecords = records;
                                // The decoration gets 30dp spacing and the size of the first page
                                // only.
                                rcvAttList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(30), attRecords.size()));
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                rcvAttList.setLayoutManager(linearLayoutManager);
                                attRecomListAdapter = new AttRecomListAdapter(attRecords, appApi);
                                attRecomListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        Intent intent = new Intent(getContext(), AttMsgActivity.class);
                                        // The post id and its list position are passed as extras;
                                        // getCommentNumChangeEvent checks an event's position and
                                        // id against this list in the same way.
                                        intent.putExtra("id", attRecords.get(position).getId());
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    }
                                });
                                attRecomListAdapter.setOnItemAttClickListener(new OnItemAttClickListener() {
                                    @Override
                                    public void onItemAttClick(int position, View view) {
                                        //取消关注或关注
                                        Map<String, Object> attParams = new HashMap<>();
                                        // Same toggle as in the teacher strip, but the status is
                                        // computed as 1 - status: 0 gives 1 to follow, 1 gives 0
                                        // to unfollow.
                                        AttMsgData.RecordsBean recordsBean = attRecords.get(position);
                                        attParams.put("userId", recordsBean.getLogin());

                                        //关注状态（0：取消关注，1：关注）
                                        attParams.put("status", 1 - recordsBean.getStatus());

                                        // Without a logged-in user a prompt is shown and no
                                        // request is sent.
                                        LoginData user = UserInfoConstants.getUser();
                                        if (user == null) {
                                            ToastUtil.showSafeToast("请先登录");
                                            return;
                                        }

                                        // Kept in its own field, separate from the teacher strip's
                                        // call, so onDestroy can cancel the latest feed follow
                                        // request.
                                        attendCall1 = appApi.attend(user.getToken(), attParams);
                                        attendCall1.enqueue(new Callback<Result<String>>() {
                                            @Override
                                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                if (response.isSuccessful()) {
                                                    Result<String> body = response.body();
                                                    if (body.isSuccess()) {
                                                        CheckBox cb = (CheckBox) view;
                                                        cb.setChecked(!cb.isChecked());

                                                        ToastUtil.showSafeToast(cb.isChecked() ? "关注成功" : "取消关注成功");
                                                        // The status is updated before the events are
                                                        // posted, so the RecommendEvent carries the new
                                                        // value. getAttentionEvent then applies it to every
                                                        // post by that author and to the teacher strip.
                                                        recordsBean.setStatus(Integer.parseInt(attParams.get("status").toString()));

                                                        cb.setText(cb.isChecked() ? "已关注" : "+ 关注");

                                                        EventBus.getDefault().post(new RecommendEvent(recordsBean.getLogin(), recordsBean.getStatus()));
                                                        EventBus.getDefault().post(new AttentionEvent());
                                                        EventBus.getDefault().post(new MyUserEvent());
                                                        // Same -1/+1 fan delta as in the teacher strip; it
                                                        // changes a fan count only if that user also appears
                                                        // in the strip.
                                                        EventBus.getDefault().post(new FansCountEvent(recordsBean.getLogin(), recordsBean.getStatus() == 0 ? -1 : 1));
                                                        EventBus.getDefault().post(new IntroCityEvent(recordsBean.getLogin(), recordsBean.getStatus()));

                                                    } else {
                                                        ToastUtil.showSafeToast(body.getMessage());
                                                    }
                                                } else {
                                                    ToastUtil.showSafeToast("关注失败");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Result<String>> call, Throwable t) {

                                            }
                                        });
                                    }
                                });
                                attRecomListAdapter.setOnItemDeleteListener(new AttRecomListAdapter.OnItemDeleteListener() {
                                    @Override
                                    public void onItemDelete(int position, View view) {
                                        // Confirmation dialog; the delete request is sent only
                                        // from onSure.
                                        SureDialogWidget sureDialogWidget = new SureDialogWidget();
                                        sureDialogWidget.showLogin((BaseActivity) getActivity(), "删除提示", "是否确认删除该动态？", new OnDialogListener() {
                                            @Override
                                            public void onSure() {
                                                // The id is looked up by the position captured when
                                                // the delete button was clicked.
                                                String id = attRecords.get(position).getId();
                                                // The delete uses the user current at the time of
                                                // the click.
                                                LoginData user = UserInfoConstants.getUser();
                                                // Without a user the token sent is null; no login
                                                // prompt is shown here.
                                                deleteBbsByIdCall = appApi.deleteBbsById(user == null ? null : user.getToken(), id);
                                                deleteBbsByIdCall.enqueue(new Callback<Result<Object>>() {
                                                    @Override
                                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                        if (response.isSuccessful()) {
                                                            Result<Object> result = response.body();
                                                            if (result.isSuccess()) {
                                                                // On success the row at the same captured position
                                                                // is removed from the list and the adapter is
                                                                // notified.
                                                                attRecords.remove(position);
                                                                attRecomListAdapter.notifyItemRangeRemoved(position, 1);
                                                                attRecomListAdapter.notifyDataSetChanged();
                                                                ToastUtil.showSafeToast("删除成功");
                                                                //刷新我的页面
                                                                EventBus.getDefault().post(new MyUserEvent());
                                                            } else {
                                                                ToastUtil.showSafeToast(result.getMessage());
                                                            }
                                                        } else {
                                                            ToastUtil.showSafeToast("删除动态失败");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                        ToastUtil.showSafeToast("删除动态失败");
                                                    }
                                                });
                                                // The dialog is dismissed right after the request is
                                                // enqueued, without waiting for its result.
                                                sureDialogWidget.dismiss();
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                    }
                                });
                                attRecomListAdapter.setOnItemImgPreviewListener(new AttRecomListAdapter.OnItemImgPreviewListener() {
                                    @Override
                                    public void onItemPreview(List<UserViewInfo> viewInfos, int pos, View view) {
                                        // Opens the image previewer at the tapped image, with
                                        // single-fling and a number indicator.
                                        GPreviewBuilder
                                                .from(RecommendInfoFragment.this)
                                                .setData(viewInfos)
                                                .setCurrentIndex(pos)
                                                .setSingleFling(true)
                                                .setType(GPreviewBuilder.IndicatorType.Number)
                                                .start();
                                    }
                                });
                                rcvAttList.setAdapter(attRecomListAdapter);
                            } else {
                                // Later pages, including page 1 after a refresh, are appended to
                                // the same list.
                                attRecords.addAll(records);
                                // Only the appended rows are announced to the adapter.
                                attRecomListAdapter.notifyItemRangeInserted(attRecords.size() - records.size(), records.size());
                            }

                            int size = attRecords.size();
                            // When the list size equals the total, load-more is disabled until
                            // onRefresh turns it back on; with a total of 25, it switches off once
                            // 25 records are held.
                            if (size == msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<AttMsgData>> call, Throwable t) {
                // onDestroy cancels this call, and Retrofit delivers a canceled call to onFailure;
                // returning here keeps it from changing the page counter or touching views.
                if (call.isCanceled()) {
                    return;
                }
                // Undoes the increment so the failed page is the one requested by the next
                // load-more.
                pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtil.showSafeToast("加载失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no event handler runs during teardown.
        EventBus.getDefault().unregister(this);
        // Only executed calls are canceled, and each field is then cleared; a canceled enqueued
        // call reports through its onFailure.
        if (teacherListCall != null && teacherListCall.isExecuted()) {
            teacherListCall.cancel();
            teacherListCall = null;
        }
        if (attendCall != null && attendCall.isExecuted()) {
            attendCall.cancel();
            attendCall = null;
        }
        if (attendCall1 != null && attendCall1.isExecuted()) {
            attendCall1.cancel();
            attendCall1 = null;
        }
        if (attMsgListCall != null && attMsgListCall.isExecuted()) {
            attMsgListCall.cancel();
            attMsgListCall = null;
        }
        if (deleteBbsByIdCall != null && deleteBbsByIdCall.isExecuted()) {
            deleteBbsByIdCall.cancel();
            deleteBbsByIdCall = null;
        }
        // The superclass teardown runs last, after every outstanding call has been canceled.
        super.onDestroy();
    }
}
