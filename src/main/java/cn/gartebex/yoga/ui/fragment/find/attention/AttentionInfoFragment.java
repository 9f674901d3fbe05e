/*
 * Shows the paged list of users the logged-in user follows, loaded with appApi.getAttend using the
 * user's token and PageParams, with pull-to-refresh and load-more. requestData raises the page
 * index before every request, so resetting it to 0 makes the next request fetch page 1. The first
 * successful page creates the adapter and item decoration. Later pages, including refreshed ones,
 * are appended to the same list after a one-second delay. An AttentionEvent only sets needRefresh,
 * and the reload happens in the next onResume. Unfollowing a row calls appApi.attend and then
 * refreshes the list and posts events for other screens.
 */
package cn.gartebex.yoga.ui.fragment.find.attention;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.FansListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemAttClickListener;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.AttUserData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.event.AttentionEvent;
import cn.gartebex.yoga.event.FansCountEvent;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.RecommendEvent;
import cn.gartebex.yoga.ui.activity.find.IntroUserActionsActivity;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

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
 * 关注
 */
public class AttentionInfoFragment extends BaseFragment {
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_attention_info);
        // Registration here is paired with unregister in onDestroy, and is needed for
        // getAttentionEvent to receive events.
        EventBus.getDefault().register(this);
    }

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_att_info_list)
    RecyclerView rcvAttInfoList;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;

    /**
     * Null until the first successful page, then the list object holding that page's records.
     * Refresh clears it but never sets it back to null, so later pages are appended to it.
     */
    private List<AttUserData.RecordsBean> attRecords;
    private FansListAdapter attInfoListAdapter;
    private SpacesItemDecoration spacesItemDecoration;
    private PageParams pageParams;
    /**
     * Both calls are kept only so onDestroy can cancel them if they are still in flight.
     */
    private Call<Result<AttUserData>> attendCall;
    private Call<Result<String>> attendCall1;
    /**
     * The latest page response, whose total drives the load-more checks. It is set to null on
     * refresh, and requestData uses that to detect a reload.
     */
    private AttUserData attUserData;
    /**
     * Set by AttentionEvent and consumed by resume, so several events before one resume cause a
     * single reload.
     */
    private boolean needRefresh;

    @Override
    protected void initData() {
        dbw.setLoadingDataVisiable(true);
        dbw.setEmptyListTip("暂时没有喔！\r\n分享也是一种美德~~~");
        refreshLayout.setEnableRefresh(true);
        // Starts at 0 because requestData adds one before sending, so the first request asks for
        // page 1.
        pageParams = new PageParams(0);
        requestData();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stops only when rows exceed the total. Equality is handled after a response,
                // where load-more is disabled once rows reach the total.
                if (attRecords != null && attUserData != null && attRecords.size() > (attUserData.getTotal())) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    return;
                }

                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing rows and rewinding the page index makes the next response rebuild the
                // list from page 1 while keeping the same adapter.
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                attUserData = null;
                if (attRecords != null) {
                    attRecords.clear();
                }
                dbw.setLoadingDataVisiable(true);
                if (attInfoListAdapter != null) {
                    attInfoListAdapter.notifyDataSetChanged();
                }
                // Rewound to 0 so requestData's increment requests page 1.
                pageParams.setPageIndex(0);
                requestData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionEvent attentionEvent) {
        needRefresh = true;
    }

    /**
     * Runs on every onResume but acts only when an AttentionEvent arrived. It uses the same reset
     * as pull-to-refresh. The flag clears as soon as the request is sent, not when it answers.
     */
    public void resume() {
        if (needRefresh) {
            refreshLayout.resetNoMoreData();
            refreshLayout.setEnableLoadMore(true);
            attUserData = null;
            if (attRecords != null) {
                attRecords.clear();
            }
            dbw.setLoadingDataVisiable(true);
            if (attInfoListAdapter != null) {
                attInfoListAdapter.notifyDataSetChanged();
            }
            pageParams.setPageIndex(0);
            requestData();
            needRefresh = false;
        }
    }

    private void requestData() {
        LoginData user = UserInfoConstants.getUser();
        if (user == null) {
            ToastUtil.showSafeToast("请先登录");
            return;
        }

        // Null data with an existing list happens only after a reset, so the refresh indicator is
        // closed at once.
        if (attUserData == null && attRecords != null) {
            refreshLayout.finishRefresh();
        }

        // For example, index 2 becomes 3, so page 3 is requested. The index is raised whether or
        // not the request later succeeds.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        attendCall = appApi.getAttend(user.getToken(), pageParams);
        attendCall.enqueue(new Callback<Result<AttUserData>>() {
            @Override
            public void onResponse(Call<Result<AttUserData>> call, Response<Result<AttUserData>> response) {
                // An HTTP error, an unsuccessful result and a network failure all end the same
                // way: loading hidden and the failure view shown.
                if (response.isSuccessful()) {
                    Result<AttUserData> result = response.body();
                    if (result.isSuccess()) {
                        attUserData = result.getData();


                        // Existing rows mean this response answers a load-more. Otherwise it
                        // answers a first load or a refresh.
                        if (attRecords != null && attRecords.size() > 0) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }

                        // A total of 0 or missing data falls through to the empty-list view.
                        if (attUserData != null && attUserData.getTotal() > 0) {
                            refreshLayout.finishRefresh();
                            final List<AttUserData.RecordsBean> dataList = attUserData.getRecords();
                            // This branch runs once per fragment instance, so the decoration and
                            // adapter are created and added only once.
                            if (attRecords == null) {
                                attRecords = dataList;

                                // The decoration gets 10 dp converted to pixels and the row count
                                // of the first page only.
                                spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(10), attRecords.size());
                                rcvAttInfoList.addItemDecoration(spacesItemDecoration);

                                rcvAttInfoList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                attInfoListAdapter = new FansListAdapter(attRecords);
                                attInfoListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        Intent intent = new Intent(UIUtils.getContext(), IntroUserActionsActivity.class);
                                        // The row is read at click time, so the position must
                                        // still be valid in the current list.
                                        intent.putExtra("userId", attRecords.get(position).getLogin());
                                        startActivity(intent);
                                    }
                                });
                                attInfoListAdapter.setOnItemAttClickListener(new OnItemAttClickListener() {
                                    @Override
                                    public void onItemAttClick(int position, View view) {
                                        Map<String, Object> map = new HashMap<>();
                                        final AttUserData.RecordsBean recordsBean = attRecords.get(position);
                                        map.put("userId", recordsBean.getLogin());
                                        // Sends the row's login with status 0. On success the same
                                        // login goes out with 0 in RecommendEvent and with -1 in
                                        // FansCountEvent, so other screens can update.
                                        map.put("status", 0);
                                        attendCall1 = appApi.attend(UserInfoConstants.getUser().getToken(), map);
                                        attendCall1.enqueue(new Callback<Result<String>>() {
                                            @Override
                                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                                                    // autoRefresh runs onRefresh, which reloads the list
                                                    // from page 1 without the removed user.
                                                    refreshLayout.autoRefresh();
                                                    EventBus.getDefault().post(new RecommendEvent(recordsBean.getLogin(), 0));
                                                    EventBus.getDefault().post(new MyUserEvent());
                                                    EventBus.getDefault().post(new FansCountEvent(recordsBean.getLogin(), -1));
                                                } else {
                                                    ToastUtil.showSafeToast("取消关注失败");
                                                }
                                            }

                                            // A network failure while unfollowing is ignored, with
                                            // no toast and no refresh.
                                            @Override
                                            public void onFailure(Call<Result<String>> call, Throwable t) {
                                            }
                                        });

                                    }
                                });
                                rcvAttInfoList.setAdapter(attInfoListAdapter);

                                dbw.setLoadingDataVisiable(false);
                            } else {
                                // Rows are appended one second later. The fragment's list and
                                // adapter must still exist when this runs.
                                UIUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        attRecords.addAll(dataList);
                                        // Only the appended rows are announced to the adapter.
                                        attInfoListAdapter.notifyItemRangeInserted(attRecords.size() - dataList.size(), dataList.size());
                                        dbw.setLoadingDataVisiable(false);
                                    }
                                }, 1000);
                            }
                            // On later pages this runs before the delayed append. For example,
                            // with total 25, 20 rows shown and 5 arriving, it still sees 20 and
                            // leaves load-more on.
                            if (attRecords.size() >= attUserData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }


                        } else {
                            // Only the empty view is shown here. Rows left in attRecords are not
                            // cleared by this branch.
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }
                    } else {
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                } else {
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }

            @Override
            public void onFailure(Call<Result<AttUserData>> call, Throwable t) {
                dbw.setLoadingDataVisiable(false);
                dbw.setRequestFailVisiable(true);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from reaching a fragment that is being torn down.
        EventBus.getDefault().unregister(this);
        // enqueue marks a call as executed, so this cancels any request this fragment sent that
        // may still be pending.
        if (attendCall != null && attendCall.isExecuted()) {
            attendCall.cancel();
            attendCall = null;
        }
        if (attendCall1 != null && attendCall1.isExecuted()) {
            attendCall1.cancel();
            attendCall1 = null;
        }
        super.onDestroy();
    }
}
