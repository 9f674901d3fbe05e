/*
 * Shows the logged-in user's integral records as a paged list with pull-to-refresh and load-more.
 * initData resets paging and calls refreshData. refreshData requests the next page with the user's
 * token. The first page with data builds the list, decoration and adapter, and later pages are
 * appended to that same list. The refresh listener clears msgData, the page index and the list
 * before calling refreshData again, and load-more calls it only after a page has arrived. The
 * status widget dbw switches between its loading, empty and failed states according to each
 * result.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.os.Bundle;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.IntegralRecordListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.IntegralRecordData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegralRecordActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_integral_list)
    RecyclerView rcvIntegralList;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.dbw)
    DataBuildWidget dbw;

    /**
     * Index of the last page received; refreshData reads it to pick the next page, and only a
     * successful response moves it forward.
     */
    private PageParams pageParams;

    /**
     * Null until the first page with data arrives, then the list shown by the adapter; later pages
     * are appended to it, and a refresh clears it but keeps the same object.
     */
    private List<IntegralRecordData.ListBean> records;

    private Call<Result<IntegralRecordData>> userIntegralCall;

    /**
     * Last page response; null before the first answer and after a refresh, which refreshData
     * treats as the cue to close the refresh indicator and onLoadMore treats as nothing loaded
     * yet.
     */
    private IntegralRecordData msgData;

    private SpacesItemDecoration spacesItemDecoration;

    private IntegralRecordListAdapter integralRecordListAdapter;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_integral_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.setSystemUiMode(5);
        this.headerWidget.setReturnVisible(true);
        this.headerWidget.setOnReturnPressListener(view -> finish());
    }

    @Override
    protected void initData() {
        mScrollView.setFocusable(true);
        // Resets the outer scroll view to its top before the list is filled.
        mScrollView.smoothScrollTo(0,0);
        dbw.setLoadingDataVisiable(true);
        dbw.setEmptyListTip("暂时没有咧！\r\n我要去购课~~~");
        //开启下拉刷新
        refreshLayout.setEnableRefresh(true);
        // The page index starts at 0 because refreshData requests the page after it, so
        // the first request asks for page 1.
        pageParams = new PageParams(0);
        refreshData();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Before any page has answered there is nothing to page past, so load-more only
                // closes its indicator.
                if (records == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (records.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                refreshData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more may have been switched off when the last page arrived, so a refresh
                // turns it back on and restarts at page 1 with an empty list; for example, 25 of
                // 25 loaded goes back to 0 items and index 0.
                refreshLayout.setEnableLoadMore(true);
                msgData = null;
                if (records != null) {
                    // The list is cleared rather than replaced, so the next response takes the
                    // append branch and reuses the existing adapter and decoration instead of
                    // adding a second decoration.
                    records.clear();
                }
                pageParams.setPageIndex(0);
                if (integralRecordListAdapter != null) {
                    integralRecordListAdapter.notifyDataSetChanged();
                }
                dbw.setLoadingDataVisiable(true);
                refreshData();
            }
        });
    }

    private void refreshData() {
        // This is true on the first load and after a pull-to-refresh; on load-more msgData is set.
        // The indicator closes when the request is sent, not when it answers.
        if (msgData == null) {
            refreshLayout.finishRefresh();
        }
        // The next page is requested and the index advances only when it arrives. No request is
        // made when no user is logged in.
        final int pageIndex = pageParams.getPageIndex() + 1;
        LoginData loginData = UserInfoConstants.getUser();
        if (loginData != null) {

            userIntegralCall = appApi.findUserIntegral(loginData.getToken(), pageIndex, pageParams.getPageSize());
            userIntegralCall.enqueue(new Callback<Result<IntegralRecordData>>() {
                @Override
                public void onResponse(Call<Result<IntegralRecordData>> call, Response<Result<IntegralRecordData>> response) {
                    // A non-2xx response, a business failure and a network error each close
                    // load-more and show the request-failed state.
                    if (response.isSuccessful()) {
                        Result<IntegralRecordData> result = response.body();
                        if (result.isSuccess()) {
                            // The index advances only here, so a page that failed is requested
                            // again with the same number next time.
                            pageParams.setPageIndex(pageIndex);
                            msgData = result.getData();
                            // Load-more needs closing only when a list already existed, meaning
                            // this was a later page.
                            if (records != null && records.size() > 0) {
                                refreshLayout.finishLoadMore();
                            }
                            // A total of 0 or missing data shows the empty tip instead of a list.
                            if (msgData != null && msgData.getTotal() > 0) {
                                List<IntegralRecordData.ListBean> data = msgData.getList();
                                if (records == null) {
                                    records = data;
                                    // The decoration is created once, with 11dp converted to
                                    // pixels and the current item count; the append branch keeps
                                    // that count in step as pages arrive.
                                    spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), records.size());
                                    //分割线
                                    rcvIntegralList.addItemDecoration(spacesItemDecoration);
                                    rcvIntegralList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    integralRecordListAdapter = new IntegralRecordListAdapter(records);
                                    rcvIntegralList.setAdapter(integralRecordListAdapter);
                                    dbw.setLoadingDataVisiable(false);
                                } else {
                                    records.addAll(data);
                                    spacesItemDecoration.setCount(records.size());
                                    integralRecordListAdapter.notifyDataSetChanged();
                                    dbw.setLoadingDataVisiable(false);
                                }
                                // Example: with a total of 25 and pages of 10, 10 and 5 items, the
                                // size reaches 25 after the third page and load-more is switched
                                // off.
                                if (records.size() >= msgData.getTotal()) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                dbw.setLoadingDataVisiable(false);
                                dbw.setEmptyListVisiable(true);
                            }
                        } else {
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
                public void onFailure(Call<Result<IntegralRecordData>> call, Throwable t) {
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // A request that has already started is cancelled before the activity is torn down.
        if (userIntegralCall != null) {
            if (userIntegralCall.isExecuted()) {
                userIntegralCall.cancel();
                userIntegralCall = null;
            }
        }
        super.onDestroy();
    }
}
