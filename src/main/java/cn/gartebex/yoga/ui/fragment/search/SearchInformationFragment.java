/*
 * Shows paged news search results for a keyword, loading ten items per page as the user scrolls.
 * Unlike the course search, setup only shows the loading view and installs the load-more listener;
 * the first request comes from refreshData. requestData raises the page index and enqueues a
 * Retrofit call. Its callback creates the list, adapter and 23dp spacing on the first non-empty
 * page and appends later pages to the same attRecords list. The load-more listener calls
 * requestData again until the loaded count reaches the server's total, and a failed request lowers
 * the page index again.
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
import cn.gartebex.yoga.adapter.InfoListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.InformationData;
import cn.gartebex.yoga.entity.PageData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.activity.find.InformationDetailActivity;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchInformationFragment extends BaseFragment {

    /**
     * Keyword sent with every page request. refreshData compares against it to skip a repeat
     * search.
     */
    private String searchText;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.rcv_more_list)
    RecyclerView rcvMoreList;

    /**
     * Latest enqueued request, so that a new keyword or onDestroy can cancel it.
     */
    private Call<Result<PageData<InformationData.NewsInfo>>> allNewsPageListCall;
    private PageParams pageParams;
    /**
     * Last successful page payload. Its total limits load-more.
     */
    private PageData<InformationData.NewsInfo> msgData;

    /**
     * Items shown so far. It stays null until the first non-empty page, and after that it is only
     * cleared or appended to.
     */
    private List<InformationData.NewsInfo> attRecords;
    private InfoListAdapter infoListAdapter;
    /**
     * Created with the record count of the first non-empty page and added once, since later pages
     * go into the existing list.
     */
    private SpacesItemDecoration spacesItemDecoration;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_search_information);
    }

    @Override
    protected void initData() {
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);

        pageParams = new PageParams(0);
        pageParams.setPageSize(10);
        // The loading view stays up until refreshData brings the first answer, because no request
        // starts here.
        dbw.setLoadingDataVisiable(true);


        // 加载更多
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (attRecords == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The loaded count has passed the total, so paging stops for good. An exact match
                // was already handled in onResponse.
                if (attRecords.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                requestData();
            }
        });

    }

    private void requestData() {
        // Raised before the call. Each failure branch lowers it again, so a retry asks for the
        // same page number.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);

        pageParams.setKeyword(searchText);

        allNewsPageListCall = appApi.getAllNewsPageList(pageParams);

        allNewsPageListCall.enqueue(new Callback<Result<PageData<InformationData.NewsInfo>>>() {
            @Override
            public void onResponse(Call<Result<PageData<InformationData.NewsInfo>>> call, Response<Result<PageData<InformationData.NewsInfo>>> response) {

                // Runs for every response. A non-2xx status also shows the failure state.
                refreshLayout.finishLoadMore();

                if (response.isSuccessful()) {
                    Result<PageData<InformationData.NewsInfo>> result = response.body();
                    if (result.isSuccess()) {

                        // Kept even when empty, so the load-more check reads the newest total.
                        msgData = result.getData();

                        if (attRecords == null || attRecords.size() == 0) {
                            dbw.setEmptyListVisiable(false);
                        }

                        // A total of 0 or a missing payload falls to the empty view below.
                        if (msgData != null && msgData.getTotal() > 0) {
                            refreshLayout.finishRefresh();

                            List<InformationData.NewsInfo> records = msgData.getRecords();
                            if (attRecords == null) {
                                dbw.setLoadingDataVisiable(false);
                                // The server's list becomes attRecords itself, and the adapter
                                // holds this same list. That is why refreshData clears it in place
                                // and later pages append to it.
                                attRecords = records;
                                spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(23), attRecords.size());
                                rcvMoreList.addItemDecoration(spacesItemDecoration);
                                rcvMoreList.setLayoutManager(new LinearLayoutManager(getContext()));
                                infoListAdapter = new InfoListAdapter(attRecords);
                                rcvMoreList.setAdapter(infoListAdapter);
                                infoListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        Intent intent = new Intent(getContext(), InformationDetailActivity.class);
                                        // The detail screen receives the id of the tapped item
                                        // under the key "id".
                                        intent.putExtra("id", attRecords.get(position).getId());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                dbw.setLoadingDataVisiable(false);
                                // Appends the new page and sets the same adapter again, so the
                                // list redraws with the added rows.
                                attRecords.addAll(records);
                                rcvMoreList.setAdapter(infoListAdapter);
                            }

                            // For example, a total of 20 disables load-more once the second page
                            // of 10 arrives.
                            if (attRecords.size() == msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }

                        } else {
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }
                    } else {
                        // A failure reported inside a 2xx response undoes the page increment and
                        // shows the failure view.
                        pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                } else {
                    pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }

            @Override
            public void onFailure(Call<Result<PageData<InformationData.NewsInfo>>> call, Throwable throwable) {
                // Cancellation comes from a new search or onDestroy. refreshData has already reset
                // the index, so nothing is undone here.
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
        // Skips a repeat of the current keyword once results exist. A null argument is not allowed
        // here.
        if (searchText.equals(this.searchText) && attRecords != null) {
            return;
        }

        this.searchText = searchText;

        // Before the fragment has a context only the keyword is stored, and no request is made.
        if (getContext() == null) {
            return;
        }

        // After an earlier non-empty result, this empties the shared list, shows the empty list at
        // once, and turns load-more back on.
        if (infoListAdapter != null) {
            refreshLayout.setEnableLoadMore(true);
            attRecords.clear();
            rcvMoreList.setAdapter(infoListAdapter);
            infoListAdapter.notifyDataSetChanged();
            dbw.setLoadingDataVisiable(true);
        }

        // Stops the old keyword's request so its page cannot land in the cleared list.
        if (allNewsPageListCall != null) {
            allNewsPageListCall.cancel();
        }
        // Reset so the next requestData asks for page 1.
        pageParams.setPageIndex(0);

        requestData();

    }

    @Override
    public void onDestroy() {
        // Clears the reference only when a call was actually enqueued and cancelled.
        if (allNewsPageListCall != null && allNewsPageListCall.isExecuted()) {
            allNewsPageListCall.cancel();
            allNewsPageListCall = null;
        }
        super.onDestroy();
    }
}
