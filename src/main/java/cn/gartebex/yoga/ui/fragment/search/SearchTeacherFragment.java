/*
 * Shows the teacher results of a keyword search as a paged three-column grid. refreshData resets
 * the page index for a new keyword and calls requestData. Each successful reply either sets up the
 * grid from the first page or appends to attRecords, while DataBuildWidget switches between the
 * loading, empty and failure views. Later pages come from the load-more listener set in initData,
 * which shares msgData, attRecords and pageParams with the request path. The reply type carries
 * the total and the records directly, and initData must run before refreshData because it creates
 * pageParams.
 */
package cn.gartebex.yoga.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.TeacherListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.MultiSpanTypeItemDecoration;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.SearchTeacherData;
import cn.gartebex.yoga.entity.TeacherData;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.activity.home.TeacherCourseActivity;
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
 * Describe:搜索结果-老师
 */
public class SearchTeacherFragment extends BaseFragment {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.rcv_teacher_list)
    RecyclerView rcvTeacherList;

    /**
     * Keyword of the current results; refreshData uses it to skip repeat searches, and requestData
     * sends it.
     */
    private String searchText;

    private TeacherListAdapter teacherListAdapter;
    /**
     * msgData is the latest reply and supplies the total for the load-more checks. attRecords
     * begins as the first reply's records list and grows as pages arrive.
     */
    private SearchTeacherData msgData;   //接口返回的最原始数据
    private List<TeacherData> attRecords;      //用列表存储数据集合

    private PageParams pageParams;
    /**
     * Kept so that refreshData and onDestroy can cancel the request in flight.
     */
    private Call<Result<SearchTeacherData>> teacherPageListCall;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        setContentView(R.layout.frag_search_teacher);
    }

    @Override
    protected void initData() {

        //使scrollview从顶部开始滑动
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);

        // Starts at 0 because requestData increments first, so the first request asks for page 1.
        // Nine per page fills three rows of the three-column grid.
        pageParams = new PageParams(0);
        pageParams.setPageSize(9);
        dbw.setLoadingDataVisiable(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Refresh is off, so new pages come only from load-more at the end of the grid.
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
        // Advanced before the call and rolled back when the request fails.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        pageParams.setKeyword(searchText);

        // Each request replaces the stored call, so a cancel targets the newest one.
        teacherPageListCall = appApi.getTeacherPageList(pageParams);
        teacherPageListCall.enqueue(new Callback<Result<SearchTeacherData>>() {
            @Override
            public void onResponse(Call<Result<SearchTeacherData>> call, Response<Result<SearchTeacherData>> response) {
                // Ends the load-more animation for every HTTP reply; error statuses then show the
                // failure view and return.
                refreshLayout.finishLoadMore();
                if (!response.isSuccessful()) {
                    pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                    return;
                }

                Result<SearchTeacherData> result = response.body();
                if (result.isSuccess()) {
                    msgData = result.getData();
                    if (attRecords == null || attRecords.size() == 0) {
                        dbw.setEmptyListVisiable(false);
                    }

                    // A null payload or a total of 0 shows the empty view.
                    if (msgData != null && msgData.getTotal() > 0) {
                        refreshLayout.finishRefresh();
                        List<TeacherData> records = msgData.getRecords();

                        // attRecords is null only until the first successful page, so the grid is
                        // configured once.
                        if (attRecords == null) {
                            dbw.setLoadingDataVisiable(false);
                            attRecords = records;
                            // The decoration is given the first page's item count and the span
                            // count 3, which matches the GridLayoutManager below.
                            MultiSpanTypeItemDecoration itemDecoration = new MultiSpanTypeItemDecoration(UIUtils.dip2px(4), UIUtils.dip2px(15), attRecords.size(), 3);
                            rcvTeacherList.addItemDecoration(itemDecoration);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                            rcvTeacherList.setLayoutManager(gridLayoutManager);
                            teacherListAdapter = new TeacherListAdapter(attRecords);
                            rcvTeacherList.setAdapter(teacherListAdapter);
                            teacherListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view) {
                                    Intent intent = new Intent(getContext(), TeacherCourseActivity.class);
                                    // Looks up attRecords when the click happens, so rows added by
                                    // later pages resolve correctly.
                                    intent.putExtra("tc_id", attRecords.get(position).getId());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            dbw.setLoadingDataVisiable(false);
                            attRecords.addAll(records);
                            // Reassigning the same adapter makes the RecyclerView rebuild its rows
                            // with the appended teachers.
                            rcvTeacherList.setAdapter(teacherListAdapter);
                        }

                        // Example with a total of 20 and pages of 9: pages 1 and 2 give 18 rows,
                        // and page 3 adds 2 for 20, which equals the total and stops load-more.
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
            public void onFailure(Call<Result<SearchTeacherData>> call, Throwable t) {
                // Cancelled calls come from refreshData, which resets the index itself, or from
                // onDestroy, so nothing is rolled back or shown.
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
        // A repeat keyword is skipped only if results already exist, so a failed search can be
        // retried. searchText must not be null, because equals is called on it.
        if (searchText.equals(this.searchText) && attRecords != null) {
            return;
        }
        this.searchText = searchText;

        // The keyword is already stored at this point. A repeat call still proceeds while
        // attRecords is null.
        if (getContext() == null) {
            return;
        }

        //如果之前已经加载过数据
        if (teacherListAdapter != null) {
            refreshLayout.setEnableLoadMore(true);
            attRecords.clear();
            rcvTeacherList.setAdapter(teacherListAdapter);
            teacherListAdapter.notifyDataSetChanged();
            dbw.setLoadingDataVisiable(true);
        }

        // Stops the previous keyword's reply from being appended to the new results.
        if (teacherPageListCall != null) {
            teacherPageListCall.cancel();
        }
        // Reset so that the next request asks for page 1.
        pageParams.setPageIndex(0);
        requestData();
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps a pending reply from reaching the views after destruction.
        if (teacherPageListCall != null && teacherPageListCall.isExecuted()) {
            teacherPageListCall.cancel();
            teacherPageListCall = null;
        }
        super.onDestroy();
    }
}
