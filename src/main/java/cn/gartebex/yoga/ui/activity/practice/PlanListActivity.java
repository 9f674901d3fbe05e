/*
 * Shows the user's study plans as a paged list with pull-to-refresh and load-more. initData shows
 * the loading state and asks for the first page. refreshData moves the page index forward and, for
 * a logged-in user, requests that page from appApi; it builds the list, adapter and spacing
 * decoration on the first result and appends to the same list on later ones. The refresh listener
 * and the response callback share records and msgData: a null msgData with a non-null records
 * marks a refresh in progress, and the loaded size compared with the server total decides when
 * loading more stops.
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
import cn.gartebex.yoga.adapter.PracticePlanListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.PlanStudyData;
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

public class PlanListActivity extends BaseActivity {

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
    private PracticePlanListAdapter planListAdapter;
    /**
     * This is the list handed to the adapter on first load. Later pages and refreshes change this
     * same instance, so calling notifyDataSetChanged is enough.
     */
    private List<PlanStudyData.RecordBean> records;
    /**
     * Holds the latest page response, including the server total. It is null before the first
     * success and right after a pull-to-refresh.
     */
    private PlanStudyData msgData;
    private ArrayList<String> mList;
    /**
     * Only the most recent request is kept here, and onDestroy cancels just that one.
     */
    private Call<Result<PlanStudyData>> studyPlanCall;
    /**
     * The page index goes up before every request, so starting at 0 makes the first request ask
     * for page 1.
     */
    private PageParams pageParams;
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
    protected void initData() {
        // Puts the scroll view at its top before any items arrive.
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);
        dbw.setLoadingDataVisiable(true);
        dbw.setEmptyListTip("暂时没有吖！\r\n我要去购课~~~");

        //获取数据
        refreshLayout.setEnableRefresh(true);
        pageParams = new PageParams(0);
        refreshData();


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Before any page has loaded there is nothing to continue from, so the load-more
                // animation is simply ended.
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

                // Turns load more back on, because the response handler turns it off once all
                // records are loaded.
                refreshLayout.setEnableLoadMore(true);

                // Clearing msgData while records stays non-null is the signal refreshData uses to
                // finish the refresh animation. Clearing the list in place keeps the adapter's
                // reference valid. If there is no list yet, the refresh is finished here instead.
                msgData = null;
                if (records != null) {
                    records.clear();
                    planListAdapter.notifyDataSetChanged();
                } else {
                    refreshLayout.finishRefresh();
                }
                // Resetting to 0 means refreshData's increment asks for page 1 again. For example,
                // after pages 1 to 3, a pull-to-refresh asks for page 1.
                pageParams.setPageIndex(0);
                dbw.setLoadingDataVisiable(true);
                refreshData();

            }
        });

    }

    private void refreshData() {
        // This is true only on the pull-to-refresh path, since onRefresh nulls msgData but leaves
        // an emptied records list.
        if (msgData == null && records != null) {
            refreshLayout.finishRefresh();
        }

        //加载更多数据
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);

        // With no logged-in user no request is made, although the page index has already moved
        // forward.
        LoginData loginData = UserInfoConstants.getUser();
        if (loginData != null) {
            studyPlanCall = appApi.getStudyPlan(loginData.getToken(), pageParams);
            studyPlanCall.enqueue(new Callback<Result<PlanStudyData>>() {
                @Override
                public void onResponse(Call<Result<PlanStudyData>> call, Response<Result<PlanStudyData>> response) {
                    if (response.isSuccessful()) {
                        Result<PlanStudyData> result = response.body();
                        // A successful HTTP response is taken to carry a body. The server's own
                        // success flag then chooses between showing the data and showing the
                        // failure view.
                        if (result.isSuccess()) {
                            msgData = result.getData();

                            // A non-empty list means this response answers a load-more, so its
                            // animation is ended here.
                            if (records != null && records.size() > 0) {
                                refreshLayout.finishLoadMore();
                            }

                            if (msgData != null) {
                                if (msgData.getTotal() > 0) {
                                    List<PlanStudyData.RecordBean> records = msgData.getRecords();

                                    // records is null only before the first populated page. After
                                    // a refresh it is an empty list, so that response takes the
                                    // append branch instead.
                                    if (PlanListActivity.this.records == null) {
                                        //首次加载数据

                                        PlanListActivity.this.records = records;

                                        // The decoration gets its spacing from UIUtils.dip2px(11)
                                        // and the current item count, and that count is updated as
                                        // pages are appended.
                                        spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11),
                                                PlanListActivity.this.records.size());
                                        rcvPlanList.addItemDecoration(spacesItemDecoration);

                                        rcvPlanList.setLayoutManager(new LinearLayoutManager(
                                                getActivity()));
                                        planListAdapter = new PracticePlanListAdapter(PlanListActivity.this.records);

                                        planListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int postion, View view) {
                                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                                // Reads the id from the shared list at tap time, so
                                                // items from appended pages open correctly too.
                                                intent.putExtra("id", PlanListActivity.this.records.get(postion).getId());
                                                startActivity(intent);
                                            }
                                        });
                                        rcvPlanList.setAdapter(planListAdapter);
                                        dbw.setLoadingDataVisiable(false);

                                    } else {
                                        //刷新加载更多数据

                                        PlanListActivity.this.records.addAll(records);
                                        // Keeps the decoration's count in step with the grown
                                        // list.
                                        spacesItemDecoration.setCount(PlanListActivity.this.records.size());
                                        planListAdapter.notifyDataSetChanged();
                                        dbw.setLoadingDataVisiable(false);

                                    }
                                    //据返回回来的参数，禁止加载更多！！
                                    if (PlanListActivity.this.records.size() >= msgData.getTotal()) {
                                        // This happens once the loaded size reaches the total. For
                                        // example, with a total of 12, pages of 10 and then 2
                                        // bring the size to 12 and load more stops.
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    // A zero total shows the empty-list tip set in initData.
                                    dbw.setLoadingDataVisiable(false);
                                    dbw.setEmptyListVisiable(true);
                                }
                            } else {
                                dbw.setLoadingDataVisiable(false);
                                dbw.setEmptyListVisiable(true);
                            }

                        } else {
                            // When the server's success flag is false, this ends load more and
                            // shows the request-failed state, the same as for an HTTP error.
                            refreshLayout.finishLoadMore();
                            dbw.setLoadingDataVisiable(false);
                            dbw.setRequestFailVisiable(true);
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                }

                @Override
                public void onFailure(Call<Result<PlanStudyData>> call, Throwable t) {
                    // Network or conversion failures also end load more and switch to the
                    // request-failed view.
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            });
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {

            @Override
            public void onPress(View returnView) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels only the latest request, and only once it has been enqueued, before the base
        // class finishes destruction.
        if (studyPlanCall != null) {
            if (studyPlanCall.isExecuted()) {
                studyPlanCall.cancel();
                studyPlanCall = null;
            }
        }

        super.onDestroy();
    }
}
