/*
 * Shows a paged grid of teachers, three per row, and adds more pages when the user pulls up to
 * load more. requestData increments the page index, sends the request, and on reply either builds
 * the grid from the first page or appends later pages to the same list. msgData's total decides
 * when loading stops, and the DataBuildWidget switches between loading, empty and failure views.
 * Tapping a teacher opens TeacherCourseActivity with that teacher's id.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.TeacherListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.MultiSpanTypeItemDecoration;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.SearchTeacherData;
import cn.gartebex.yoga.entity.TeacherData;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherListActivity extends BaseActivity {


    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.flcl_course_main)
    DataBuildWidget dbw;

    @BindView(R.id.rcv_teacher_list)
    RecyclerView rcvTeacherList;
    /**
     * The index starts at 0 and requestData increments it before each call, so the first request
     * asks for page 1 with 9 records.
     */
    private PageParams pageParams;
    /**
     * The most recent page reply; its total is compared with the loaded count to decide whether
     * more pages exist.
     */
    private SearchTeacherData msgData;
    /**
     * Every loaded teacher, in order. It stays null until a page with a positive total arrives;
     * that first page's list object then receives every later page.
     */
    private List<TeacherData> attRecords;
    private TeacherListAdapter teacherListAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_teacher_list;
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
            public void onPress(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);
        pageParams = new PageParams(0);
        pageParams.setPageSize(9);
        dbw.setLoadingDataVisiable(true);
        // Only load more is used here; pull-down refresh is turned off.
        refreshLayout.setEnableRefresh(false);
        // Requests the first page while the loading view is shown; load more is wired up only
        // afterwards.
        requestData();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Before the first page has been kept, no request is sent and the loading
                // animation just stops.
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

    private void requestData() {
        // Incremented before the call; onFailure subtracts 1 so that the next attempt asks for the
        // same page again.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        teacherPageListCall = appApi.getTeacherPageList(pageParams);
        teacherPageListCall.enqueue(new Callback<Result<SearchTeacherData>>() {
            @Override
            public void onResponse(Call<Result<SearchTeacherData>> call, Response<Result<SearchTeacherData>> response) {
                // Stops the load-more animation whatever the reply turns out to be.
                refreshLayout.finishLoadMore();
                if (response.isSuccessful()) {
                    Result<SearchTeacherData> result = response.body();
                    if (result.isSuccess()) {
                        msgData = result.getData();
                        // Hides the empty view while no records have been kept yet.
                        if (attRecords == null || attRecords.size() == 0) {
                            dbw.setEmptyListVisiable(false);
                        }
                        if (msgData != null && msgData.getTotal() > 0) {
                            refreshLayout.finishRefresh();
                            List<TeacherData> pageRecords = msgData.getRecords();
                            // First page: creates the decoration, the 3-column grid manager, the
                            // adapter and the click listener once. The decoration gets the first
                            // page's record count, for example 9.
                            if (attRecords == null) {
                                dbw.setLoadingDataVisiable(false);
                                attRecords = pageRecords;
                                MultiSpanTypeItemDecoration itemDecoration = new MultiSpanTypeItemDecoration(
                                        UIUtils.dip2px(4),
                                        UIUtils.dip2px(15),
                                        attRecords.size(),
                                        3);
                                rcvTeacherList.addItemDecoration(itemDecoration);
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                                rcvTeacherList.setLayoutManager(manager);
                                teacherListAdapter = new TeacherListAdapter(attRecords);
                                rcvTeacherList.setAdapter(teacherListAdapter);
                                teacherListAdapter.setOnItemClickListener(new OnItemClickListener() {

                                    @Override
                                    public void onItemClick(int position, View view) {
                                        Intent intent = new Intent(
                                                TeacherListActivity.this.getActivity(),
                                                TeacherCourseActivity.class);
                                        // Sends the tapped teacher's id under "tc_id", the key
                                        // TeacherCourseActivity reads.
                                        intent.putExtra("tc_id", attRecords.get(position).getId());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                dbw.setLoadingDataVisiable(false);
                                // Later pages are appended to attRecords, the list the adapter was
                                // built with, and the adapter is set again so the grid shows the
                                // new rows.
                                attRecords.addAll(pageRecords);
                                rcvTeacherList.setAdapter(teacherListAdapter);
                            }
                            // Load more is disabled once the count reaches the total, for example
                            // 9 + 9 + 2 = 20 with a total of 20.
                            if (attRecords.size() == msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // A null reply or a total of 0 shows the empty view; rows already on
                            // screen stay in place.
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }

                    } else {
                        // The server answered but reported failure, so the failure view replaces
                        // the loading view.
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                } else {
                    // Non-success HTTP status, shown the same way as a failed Result.
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }

            @Override
            public void onFailure(Call<Result<SearchTeacherData>> call, Throwable t) {
                // Undoes the increment from requestData. This also runs when onDestroy cancels the
                // call, and the view updates below are wrapped so that any exception they throw is
                // dropped.
                pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                try {
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Each requestData call overwrites this field, so onDestroy can cancel only the most recent
     * page request.
     */
    private Call<Result<SearchTeacherData>> teacherPageListCall;

    @Override
    protected void onDestroy() {
        if (teacherPageListCall != null && teacherPageListCall.isExecuted()) {
            teacherPageListCall.cancel();
            teacherPageListCall = null;
        }
        super.onDestroy();
    }
}
