/*
 * Shows a paged list of activity study records from the server, with pull-to-refresh and
 * load-more. initData sets the page index to 0 and calls refreshData, which adds one to the index
 * before each appApi.getActivityPlan request. The first page that has records creates the records
 * list, item decoration and adapter; later pages are appended to that same list. When a response
 * is not successful or the call fails, the page index goes back by one and dbw shows the
 * request-failure state. Pull-to-refresh clears records and msgData and resets the index so the
 * next request asks for page 1 again.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.PracticeAcitivityListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.ActivityStudyData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityListActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_plan_list)
    RecyclerView rcvPlanList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    private ArrayList<String> mList;
    /**
     * Holds the index of the last page requested. It starts at 0 and refreshData adds one before
     * each request, so the first request is for page 1.
     */
    private PageParams pageParams;
    /**
     * The latest page response. Null means no page has arrived since start or since the last
     * pull-to-refresh, and onLoadMore then makes no request.
     */
    private ActivityStudyData msgData;
    /**
     * Rows gathered across pages. The first page's own list becomes this list and is handed to the
     * adapter, so clearing it or appending to it changes what the adapter shows. It stays null
     * until a page with a total above 0 arrives.
     */
    private List<ActivityStudyData.RecordBean> records;
    private PracticeAcitivityListAdapter planListAdapter;
    /**
     * Only the most recent request is kept, because each refreshData call overwrites it. onDestroy
     * cancels that one.
     */
    private Call<Result<ActivityStudyData>> activityPlanCall;
    /**
     * Created once from the first page's record count, then kept in step through setCount as pages
     * are appended.
     */
    private SpacesItemDecoration spacesItemDecoration;

    @Override
    protected int getContentView() {
        return R.layout.activity_plan;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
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
    }

    @Override
    protected void initData() {
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);
        // The loading state stays visible until a response arrives. The empty-list tip is set now
        // so it is ready if the server reports a total of 0.
        dbw.setLoadingDataVisiable(true);
        dbw.setEmptyListTip("暂时没有吖！\r\n我要去购课~~~");

        refreshLayout.setEnableRefresh(true);
        pageParams = new PageParams(0);
        refreshData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // While the first request is still pending or has failed, the load-more spinner is
                // just stopped and no new request is sent.
                if (records == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                } else if (records.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A previous response may have turned load-more off after every record arrived, so
                // it is enabled again here.
                refreshLayout.setEnableLoadMore(true);
                msgData = null;
                if (records != null) {
                    // The list is cleared rather than set to null, so the adapter keeps the same
                    // object. After a refresh, the next page takes the append branch in
                    // onResponse.
                    records.clear();
                }
                // Reset to 0 because refreshData adds one before it asks, so the refresh requests
                // page 1.
                pageParams.setPageIndex(0);
                if (planListAdapter != null) {
                    planListAdapter.notifyDataSetChanged();
                }
                dbw.setLoadingDataVisiable(true);
                refreshData();
            }
        });

    }

    /**
     * Asks for the next page. If no user is stored, the index is still increased but no request is
     * enqueued.
     */
    private void refreshData() {
        // This branch is reached from onRefresh after the first load, when msgData was just
        // cleared and records is not null. The refresh animation then ends when the request is
        // sent, not when the response comes back.
        if (msgData == null) {
            if (records != null) {
                refreshLayout.finishRefresh();
            }
        }
        // For example, after two pages the index is 2 and becomes 3 here. If this request fails,
        // the callback subtracts 1, so the next load-more asks for page 3 again.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        LoginData user = UserInfoConstants.getUser();
        if (user != null) {
            activityPlanCall = appApi.getActivityPlan(user.getToken(), pageParams);
            activityPlanCall.enqueue(new Callback<Result<ActivityStudyData>>() {
                @Override
                public void onResponse(Call<Result<ActivityStudyData>> call, Response<Result<ActivityStudyData>> response) {
                    if (response.isSuccessful()) {
                        Result<ActivityStudyData> result = response.body();
                        if (result.isSuccess()) {
                            msgData = result.getData();
                            // Once rows already exist, this response answers a load-more, so the
                            // load-more spinner is stopped.
                            if (records != null) {
                                if (records.size() > 0) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            if (msgData != null) {
                                // A total of 0, or a null data payload, shows the empty-list state
                                // instead of touching the list.
                                if (msgData.getTotal() > 0) {
                                    List<ActivityStudyData.RecordBean> list = msgData.getRecords();
                                    // This is the first page. The layout manager, decoration,
                                    // adapter and click listener are set up only in this branch.
                                    if (records == null) {
                                        records = list;
                                        // The spacing is 11 dp converted to pixels, and the
                                        // decoration receives the current record count.
                                        spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), records.size());
                                        rcvPlanList.addItemDecoration(spacesItemDecoration);
                                        rcvPlanList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        planListAdapter = new PracticeAcitivityListAdapter(records);
                                        planListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position, View view) {
                                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                                // The click position indexes records, the same list
                                                // the adapter shows, and that row's id is passed to
                                                // CourseDetailActivity as the "id" extra.
                                                intent.putExtra("id", records.get(position).getId());
                                                startActivity(intent);
                                            }
                                        });
                                        rcvPlanList.setAdapter(planListAdapter);
                                        dbw.setLoadingDataVisiable(false);
                                    } else {
                                        records.addAll(list);
                                        // The decoration count is updated so it matches the
                                        // adapter's new size.
                                        spacesItemDecoration.setCount(records.size());
                                        planListAdapter.notifyDataSetChanged();
                                        dbw.setLoadingDataVisiable(false);
                                    }
                                    // For example, with a total of 25 and pages of 10, 10 and 5,
                                    // the size reaches 25 after the third page and load-more is
                                    // turned off.
                                    if (records.size() >= msgData.getTotal()) {
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    dbw.setLoadingDataVisiable(false);
                                    dbw.setEmptyListVisiable(true);
                                }
                            } else {
                                dbw.setLoadingDataVisiable(false);
                                dbw.setEmptyListVisiable(true);
                            }
                        } else {
                            // The server reported a failure. The page index is rolled back so the
                            // next load-more asks for the same page again.
                            refreshLayout.finishLoadMore();
                            pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                            dbw.setLoadingDataVisiable(false);
                            dbw.setRequestFailVisiable(true);
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                }

                @Override
                public void onFailure(Call<Result<ActivityStudyData>> call, Throwable t) {
                    // Network errors or a cancelled call get the same rollback and failure state
                    // as a rejected response.
                    refreshLayout.finishLoadMore();
                    pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Only the latest enqueued request is tracked, so this is the only call that gets
        // cancelled.
        if (activityPlanCall != null) {
            if (activityPlanCall.isExecuted()) {
                activityPlanCall.cancel();
                activityPlanCall = null;
            }
        }
        super.onDestroy();
    }
}
