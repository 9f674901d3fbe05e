/*
 * Shows the current user's course study records as a paged list with pull-to-refresh and
 * load-more. initData sets the page index to 0 and calls refreshData, which increments the index
 * and requests that page with the user's token. On the first successful page, the response builds
 * the adapter around the returned list; later pages are appended to that same list. A refresh
 * empties records and nulls msgData, then loads page 1 into the existing list. Failed requests
 * roll the page index back, and onDestroy cancels the latest call.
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
import cn.gartebex.yoga.adapter.PracticeCourseListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CourseStudyData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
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

/**
 * 瑜伽计划
 */
public class CourseListActivity extends BaseActivity {

    /**
     * Once set, this is the same list the adapter shows, and it is never replaced. Later pages are
     * appended to it, and a refresh clears it in place.
     */
    private List<CourseStudyData.RecordBean> records;
    /**
     * Latest page response. It is null before the first response and again after a pull to
     * refresh, which tells refreshData to close the refresh indicator.
     */
    private CourseStudyData msgData;
    /**
     * Holds the index of the last requested page; refreshData increments it before each request
     * and every failure path decrements it.
     */
    private PageParams pageParams;
    private PracticeCourseListAdapter planListAdapter;
    /**
     * Created with the first page and given the new item count after each append.
     */
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * Latest request, kept so onDestroy can cancel it.
     */
    private Call<Result<CourseStudyData>> coursePlanCall;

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

    @Override
    protected int getContentView() {
        return R.layout.activity_plan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);
        dbw.setLoadingDataVisiable(true);
        dbw.setEmptyListTip("暂时没有吖！\r\n我要去购课~~~");
        refreshLayout.setEnableRefresh(true);
        // Starts at 0 because refreshData increments before requesting, so the first request asks
        // for page 1.
        pageParams = new PageParams(0);
        refreshData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no data yet there is nothing to compare against, so the indicator is simply
                // closed.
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
                // Re-enables load more, which the response handler turns off once the last page
                // has arrived.
                refreshLayout.setEnableLoadMore(true);
                // A null msgData makes refreshData close the refresh indicator.
                msgData = null;
                // The list and adapter only exist once a first page was loaded
                if (records != null) {
                    records.clear();
                }
                // Reset to 0 so the following refreshData requests page 1 again.
                pageParams.setPageIndex(0);
                if (planListAdapter != null) {
                    planListAdapter.notifyDataSetChanged();
                }
                dbw.setLoadingDataVisiable(true);
                refreshData();
            }
        });
    }

    private void refreshData() {
        // After a pull to refresh, msgData is null. The refresh
        // indicator is closed here, before the request, not when the response arrives.
        if (msgData == null) {
            refreshLayout.finishRefresh();
        }
        // Increments before the request. For example, after two pages the index is 2, so this
        // request asks for page 3.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        LoginData user = UserInfoConstants.getUser();
        // Without a logged-in user no request is made.
        if (user != null) {
            coursePlanCall = appApi.getCoursePlan(user.getToken(), pageParams);
            coursePlanCall.enqueue(new Callback<Result<CourseStudyData>>() {
                @Override
                public void onResponse(Call<Result<CourseStudyData>> call, Response<Result<CourseStudyData>> response) {
                    if (response.isSuccessful()) {
                        Result<CourseStudyData> result = response.body();
                        if (result.isSuccess()) {
                            msgData = result.getData();
                            // Closes the load-more indicator only when the list already had items,
                            // meaning this response is a later page.
                            if (records != null && records.size() > 0) {
                                refreshLayout.finishLoadMore();
                            }
                            // A missing response or a total of 0 shows the empty-list tip instead
                            // of the list.
                            if (msgData != null && msgData.getTotal() > 0) {
                                List<CourseStudyData.RecordBean> newRecords = msgData.getRecords();
                                // Only the very first page lands here, and the decoration, layout
                                // manager and adapter are built once. After a refresh, records is
                                // empty but not null, so the new page is appended.
                                if (records == null) {
                                    records = newRecords;
                                    // Spacing of 11 dp between items, with the current item count.
                                    spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), records.size());
                                    rcvPlanList.addItemDecoration(spacesItemDecoration);
                                    rcvPlanList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    planListAdapter = new PracticeCourseListAdapter(records);
                                    planListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, View view) {
                                            Intent intent = new Intent(getActivity(), CourseItemDetailActivity.class);
                                            // Reads from records at click time, so items from
                                            // appended pages resolve to their own ids.
                                            intent.putExtra("course_id", records.get(position).getId());
                                            startActivity(intent);
                                        }
                                    });
                                    rcvPlanList.setAdapter(planListAdapter);
                                    dbw.setLoadingDataVisiable(false);
                                } else {
                                    records.addAll(newRecords);
                                    spacesItemDecoration.setCount(records.size());
                                    planListAdapter.notifyDataSetChanged();
                                    dbw.setLoadingDataVisiable(false);
                                }
                                // Stops load more once every record has arrived. For example,
                                // pages of 10, 10 and 5 for a total of 25 disable it after the
                                // third page.
                                if (records.size() >= msgData.getTotal()) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                dbw.setLoadingDataVisiable(false);
                                dbw.setEmptyListVisiable(true);
                            }
                        } else {
                            // Server reported failure: undo the increment so the next load more
                            // asks for the same page again.
                            pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                            refreshLayout.finishLoadMore();
                            dbw.setLoadingDataVisiable(false);
                            dbw.setRequestFailVisiable(true);
                        }
                    } else {
                        // HTTP error: same rollback as a server-reported failure.
                        pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                        refreshLayout.finishLoadMore();
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                }

                @Override
                public void onFailure(Call<Result<CourseStudyData>> call, Throwable t) {
                    // Network error or cancelled call: same rollback so the page can be retried.
                    pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            });
        }
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Only a call that has been enqueued is cancelled, ending the pending request for this
        // list.
        if (coursePlanCall != null && coursePlanCall.isExecuted()) {
            coursePlanCall.cancel();
            coursePlanCall = null;
        }
        super.onDestroy();
    }
}
