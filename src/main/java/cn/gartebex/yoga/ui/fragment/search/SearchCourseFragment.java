/*
 * Shows paged course search results for a keyword in a list that grows as the user scrolls.
 * refreshData stores the keyword, clears any earlier results, cancels the request in flight,
 * resets the page index and calls requestData. requestData raises the page index and enqueues a
 * Retrofit call. Its callback builds the adapter on the first non-empty page and appends later
 * pages to the shared attRecords list. The load-more listener set in initData calls requestData
 * again until the loaded count reaches the server's total. A failed request rolls the page index
 * back, and DataBuildWidget switches between the loading, empty and failure views.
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
import cn.gartebex.yoga.adapter.RecomListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CourseData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.SearchCourseData;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.activity.AudioCoursePlayActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchCourseFragment extends BaseFragment {
    /**
     * Keyword of the current search. refreshData compares against it to skip repeat searches, and
     * every page request sends it.
     */
    private String searchText;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.rcv_reco_list)
    RecyclerView rcvRecoList;

    /**
     * Most recently enqueued request, kept so that a new search or onDestroy can cancel it.
     */
    private Call<Result<SearchCourseData>> coursePageListCall;
    /**
     * Page index and size sent to the server. The index is 0 before any request and requestData
     * raises it first, so the first page requested is 1.
     */
    private PageParams pageParams;
    /**
     * Payload of the latest successful page. The load-more check reads its total count.
     */
    private SearchCourseData msgData;

    /**
     * All records shown so far. It stays null until the first non-empty page arrives. From then on
     * the adapter holds this same list, and later pages are appended to it in place.
     */
    private List<CourseData> attRecords;
    private RecomListAdapter recomListAdapter;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_search_course);
    }

    @Override
    protected void initData() {

        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);

        // Starts at index 0 with 10 records per page; the first requestData turns the index into
        // 1.
        pageParams = new PageParams(0);
        pageParams.setPageSize(10);
        dbw.setLoadingDataVisiable(true);
        // If refreshData ran before the fragment had a context, it only stored the keyword. This
        // call issues the first request for that keyword, since attRecords is still null and the
        // repeat check does not stop it.
        refreshData(searchText);

        // 加载更多
        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh is off. New keywords arrive through refreshData, and only load-more at
        // the bottom fetches further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No page has loaded yet, so this only stops the footer animation and requests
                // nothing.
                if (attRecords == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Marks the list as finished once the loaded count is past the total. When the
                // count equals the total, onResponse has already switched load-more off.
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
        // The index is raised before the call, and every failure path below lowers it again so the
        // next attempt asks for the same page. For example, after page 2 succeeds the index is 2;
        // a failed load-more raises it to 3 and then brings it back to 2.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        pageParams.setKeyword(searchText);

        // Replaces the previous call reference, so only the newest call can be cancelled later.
        coursePageListCall = appApi.getCoursePageList(pageParams);

        coursePageListCall.enqueue(new Callback<Result<SearchCourseData>>() {
            @Override
            public void onResponse(Call<Result<SearchCourseData>> call, Response<Result<SearchCourseData>> response) {

                // Runs for every response. A non-2xx status also shows the failure state.
                refreshLayout.finishLoadMore();

                if (response.isSuccessful()) {
                    Result<SearchCourseData> result = response.body();
                    if (result.isSuccess()) {

                        // Stored even when it holds no records, so the load-more check sees the
                        // latest total.
                        msgData = result.getData();

                        // Hides an earlier empty-result view while nothing is listed yet.
                        if (attRecords == null || attRecords.size() == 0) {
                            dbw.setEmptyListVisiable(false);
                        }

                        if (msgData != null && msgData.getTotal() > 0) {
                            refreshLayout.finishRefresh();

                            List<CourseData> records = msgData.getRecords();
                            // First non-empty page: the server's list itself becomes attRecords,
                            // and the decoration, layout manager and adapter are created here
                            // once. Later searches reuse them, because refreshData clears
                            // attRecords in place and never sets it back to null.
                            if (attRecords == null) {
                                dbw.setLoadingDataVisiable(false);
                                attRecords = records;
                                // Adds 10dp spacing, sized by the record count of this first page.
                                rcvRecoList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), attRecords.size()));
                                rcvRecoList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recomListAdapter = new RecomListAdapter(attRecords, getContext());
                                recomListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        CourseData record = attRecords.get(position);
                                        // Media type 1 opens the audio player. Any other type
                                        // opens the course detail screen. Both receive the course
                                        // id.
                                        if (record.getMediaType() == 1) {
                                            Intent intent = new Intent(getContext(), AudioCoursePlayActivity.class);
                                            intent.putExtra("course_id", record.getId());
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                                            intent.putExtra("course_id", record.getId());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                rcvRecoList.setAdapter(recomListAdapter);
                            } else {
                                dbw.setLoadingDataVisiable(false);
                                // Appends to the list the adapter already holds. Setting the same
                                // adapter again makes the RecyclerView rebuild its rows from the
                                // grown list.
                                attRecords.addAll(records);
                                rcvRecoList.setAdapter(recomListAdapter);
                            }

                            // Turns load-more off when the loaded count equals the total exactly.
                            // For example, with a total of 25 and a page size of 10, it stops
                            // after the third page brings the list to 25.
                            if (attRecords.size() == msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }

                        } else {
                            // A missing payload or a total of 0 shows the empty view in place of
                            // the list.
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }
                    } else {
                        // The server answered with a 2xx status but reported failure. This undoes
                        // the page increment and shows the failure view.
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
            public void onFailure(Call<Result<SearchCourseData>> call, Throwable throwable) {
                // A cancelled call came from refreshData or onDestroy, so it is not counted as a
                // failure. The page index is left alone because refreshData has already reset it.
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

        // Same keyword with results already loaded: nothing is requested. The argument must not be
        // null, because equals is called on it.
        if (searchText.equals(this.searchText) && attRecords != null) {
            return;
        }

        this.searchText = searchText;

        // Without a context only the keyword is kept, and initData requests it later.
        if (getContext() == null) {
            return;
        }

        // The adapter exists only after an earlier non-empty result. This clears the shared list
        // in place, turns load-more back on in case the last search used it up, and shows the
        // loading view.
        if (recomListAdapter != null) {
            refreshLayout.setEnableLoadMore(true);
            attRecords.clear();
            rcvRecoList.setAdapter(recomListAdapter);
            recomListAdapter.notifyDataSetChanged();
            dbw.setLoadingDataVisiable(true);
        }

        // Cancels the previous search so its response cannot append old results to the cleared
        // list.
        if (coursePageListCall != null) {
            coursePageListCall.cancel();
        }
        // Back to 0, so requestData asks for page 1 of the new keyword.
        pageParams.setPageIndex(0);

        requestData();

    }

    @Override
    public void onDestroy() {
        // Cancels only a call that has been enqueued. Its callback then sees the cancellation in
        // onFailure and returns early.
        if (coursePageListCall != null && coursePageListCall.isExecuted()) {
            coursePageListCall.cancel();
            coursePageListCall = null;
        }
        super.onDestroy();
    }
}
