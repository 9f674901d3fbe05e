/*
 * Shows the plan results of a keyword search as a paged vertical list. A caller passes the keyword
 * to refreshData, which resets the page index and calls requestData. Each successful reply either
 * builds the list from the first page or appends to attRecords, while DataBuildWidget switches
 * between the loading, empty and failure views. Later pages come from the load-more listener set
 * up in initData, and that listener shares pageParams, msgData and attRecords with the request
 * path. initData must run before refreshData because it creates pageParams, and onDestroy cancels
 * any call still in flight.
 */
package cn.gartebex.yoga.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.PlanListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.PageData;
import cn.gartebex.yoga.entity.PlanCourseData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:搜索结果-训练计划
 */
public class SearchPlanFragment extends BaseFragment {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.rcv_plan_list)
    RecyclerView rcvPlanList;

    /**
     * Keyword of the current results. refreshData compares against it to skip repeat searches, and
     * requestData copies it into pageParams.
     */
    private String searchText;

    private PlanListAdapter planListAdapter;
    /**
     * msgData holds the latest page reply, whose total drives the load-more checks. attRecords
     * starts as the first page's own records list and grows by addAll.
     */
    private PageData<PlanCourseData> msgData;   //接口返回的最原始数据
    private List<PlanCourseData> attRecords;     //用列表存储数据集合

    private PageParams pageParams;
    /**
     * Kept so that refreshData and onDestroy can cancel the request in flight.
     */
    private Call<Result<PageData<PlanCourseData>>> planPageListCall;


    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_search_plan);
    }

    @Override
    protected void initData() {

        //使scrollview从顶部开始滑动
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);

        // Starts at 0 because requestData increments before each request, so the first call asks
        // for page 1 with ten rows.
        pageParams = new PageParams(0);
        pageParams.setPageSize(10);
        dbw.setLoadingDataVisiable(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh is off, so only reaching the end of the list asks for more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loading stops only once the loaded count exceeds the reported total; otherwise
                // the next page is requested. Without a first page there is nothing to continue.
                if (attRecords == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                } else if (attRecords.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    requestData();
                }
            }
        });

    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The index is advanced before the call and is rolled back when the request fails or
        // returns an error status.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        pageParams.setKeyword(searchText);

        // Reassigned on every request, so a cancel always targets the latest call.
        planPageListCall = appApi.getPlanPageList(pageParams);
        planPageListCall.enqueue(new Callback<Result<PageData<PlanCourseData>>>() {
            @Override
            public void onResponse(Call<Result<PageData<PlanCourseData>>> call, Response<Result<PageData<PlanCourseData>>> response) {
                // Ends the load-more animation for every HTTP reply, including error statuses,
                // which then show the failure view and return.
                refreshLayout.finishLoadMore();
                if (!response.isSuccessful()) {
                    pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                    return;
                }

                Result<PageData<PlanCourseData>> result = response.body();
                if (result.isSuccess()) {
                    msgData = result.getData();
                    if (attRecords == null || attRecords.size() == 0) {
                        dbw.setEmptyListVisiable(false);
                    }

                    // A null payload or a total of 0 shows the empty view instead of rows.
                    if (msgData != null && msgData.getTotal() > 0) {
                        refreshLayout.finishRefresh();
                        List<PlanCourseData> records = msgData.getRecords();

                        // attRecords is null only before the first successful page, so the
                        // decoration, layout manager, adapter and click handler are set up once.
                        if (attRecords == null) {
                            dbw.setLoadingDataVisiable(false);
                            attRecords = records;
                            rcvPlanList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), attRecords.size()));
                            rcvPlanList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            planListAdapter = new PlanListAdapter(attRecords);
                            planListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view) {
                                    // attRecords is read at click time, so rows appended by later
                                    // pages map to the right record.
                                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                    intent.putExtra("id", attRecords.get(position).getId());
                                    intent.putExtra("buy_status", attRecords.get(position).getBuyStatus());
                                    startActivity(intent);
                                }
                            });
                            rcvPlanList.setAdapter(planListAdapter);
                        } else {
                            dbw.setLoadingDataVisiable(false);
                            attRecords.addAll(records);
                            // Setting the same adapter again makes the RecyclerView drop and
                            // rebuild its rows, so the appended records appear.
                            rcvPlanList.setAdapter(planListAdapter);
                        }

                        // Example with a total of 25 and pages of 10: pages 1 and 2 give 20 rows,
                        // and page 3 brings the count to 25, which equals the total and turns
                        // load-more off.
                        if (attRecords.size() == msgData.getTotal()) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        dbw.setLoadingDataVisiable(false);
                        dbw.setEmptyListVisiable(true);
                    }
                } else {
                    pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }

            @Override
            public void onFailure(Call<Result<PageData<PlanCourseData>>> call, Throwable t) {
                // A cancel comes from refreshData or onDestroy. refreshData resets the index
                // itself, so no rollback or error view is needed.
                if (call.isCanceled()) {
                    return;
                }
                pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                refreshLayout.finishLoadMore();
                dbw.setLoadingDataVisiable(false);
                dbw.setRequestFailVisiable(true);
            }
        });
    }

    public void refreshData(String searchText) {
        // Skips only when the same keyword already has results, so a keyword whose first request
        // failed can be searched again. searchText must not be null, because equals is called on
        // it.
        if (searchText.equals(this.searchText) && attRecords != null) {
            return;
        }
        this.searchText = searchText;

        // The keyword is stored even while detached. A later call with the same keyword still
        // runs, because attRecords stays null until a page arrives.
        if (getContext() == null) {
            return;
        }

        //如果之前已经加载过数据
        if (planListAdapter != null) {
            refreshLayout.setEnableLoadMore(true);
            attRecords.clear();
            rcvPlanList.setAdapter(planListAdapter);
            planListAdapter.notifyDataSetChanged();
            dbw.setLoadingDataVisiable(true);
        }

        // Cancelling the older call keeps its reply from mixing into the new keyword's list.
        if (planPageListCall != null) {
            planPageListCall.cancel();
        }
        // Reset to 0 so that requestData asks for page 1 of the new keyword.
        pageParams.setPageIndex(0);
        requestData();
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps a late reply from reaching the views after the fragment is destroyed.
        if (planPageListCall != null && planPageListCall.isExecuted()) {
            planPageListCall.cancel();
            planPageListCall = null;
        }
        super.onDestroy();
    }

}
