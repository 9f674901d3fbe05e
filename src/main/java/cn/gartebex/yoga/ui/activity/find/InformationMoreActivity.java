/*
 * Shows a paged list of news items for the plate type passed in the intent extra plate_type, with
 * pull-to-refresh and load-more. requestData asks for the page after the last one received, or
 * page 1 when none is held. Its callback replaces the list on page 1 and appends to it on later
 * pages. The refresh listener and that callback share moreInforData, records and infoListAdapter,
 * and refresh resets them to a page-1 state before requesting. The first successful response also
 * builds the list's decoration, layout manager and adapter, and onDestroy cancels the latest call.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.InfoListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.InformationData;
import cn.gartebex.yoga.entity.MoreInforData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.NewsPageParams;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationMoreActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_more_list)
    RecyclerView rcvMoreList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private InfoListAdapter infoListAdapter;
    /**
     * This is the list the adapter shows. Click handlers index into it by position, so it must
     * stay the same list object the adapter was built with.
     */
    private List<InformationData.NewsInfo> records;
    /**
     * Holds the last page received, or null before the first success and after a refresh; its
     * current page number drives the next request.
     */
    private MoreInforData moreInforData;
    private SpacesItemDecoration spacesItemDecoration;
    private Call<Result<MoreInforData>> inforListByParamsCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_information_more;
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
        // A missing extra defaults to 1. Values 1 and 2 each select their own title, and any other
        // value selects the third.
        int plateType = getIntent().getIntExtra("plate_type", 1);
        String title = plateType == 1 ? "\u884c\u4e1a\u8d44\u8baf" : plateType == 2 ? "\u4e1a\u754c\u8981\u95fb" : "\u4eba\u7269\u4e13\u8bbf";
        headerWidget.setTitle(title);
    }

    @Override
    protected void initData() {
        // Requests page 1, because moreInforData is still null at this point.
        requestData();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No page is held yet, either because the first request is pending or because it
                // failed, so there is no next page to compute and the load-more spinner is just
                // closed.
                if (moreInforData == null) {
                    smartRefreshLayout.finishLoadMore();
                } else if (moreInforData.getCurrent() + 1 > moreInforData.getPages()) {
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.setNoMoreData(true);
                } else {
                    requestData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing moreInforData makes requestData ask for page 1 again, and resetting
                // no-more-data re-enables load-more after the end was reached.
                smartRefreshLayout.resetNoMoreData();
                moreInforData = null;
                // An adapter exists only after a first page has set records, so this check also
                // keeps clear from touching a null list.
                if (infoListAdapter != null) {
                    records.clear();
                    infoListAdapter.notifyDataSetChanged();
                }
                requestData();
            }
        });
    }

    private void requestData() {
        // Example: if the last page received was 2, this requests page 3; with nothing held it
        // requests page 1.
        int current = moreInforData == null ? 1 : moreInforData.getCurrent() + 1;

        inforListByParamsCall = appApi.inforListByParams(new NewsPageParams(current, getIntent().getIntExtra("plate_type", 1)));
        inforListByParamsCall.enqueue(new Callback<Result<MoreInforData>>() {
            @Override
            public void onResponse(Call<Result<MoreInforData>> call, Response<Result<MoreInforData>> response) {
                if (response.isSuccessful()) {
                    final Result<MoreInforData> newsData = response.body();
                    // When the server marks the result as failed, both spinners end as failed and
                    // moreInforData is left unchanged, so the next attempt asks for the same page.
                    if (!newsData.isSuccess()) {
                        smartRefreshLayout.finishRefresh(false);
                        smartRefreshLayout.finishLoadMore(false);
                        return;
                    }
                    moreInforData = newsData.getData();
                    // Page 1, from a first load or a refresh, replaces the list; any later page is
                    // appended.
                    if (moreInforData.getCurrent() == 1) {
                        smartRefreshLayout.finishRefresh();
                        records = moreInforData.getRecords();
                        // On a refresh an adapter already exists, so a new one over the fresh list
                        // is installed with the same click behaviour; the notify call below then
                        // runs on it.
                        if (infoListAdapter != null) {
                            infoListAdapter = new InfoListAdapter(records);
                            rcvMoreList.setAdapter(infoListAdapter);
                            infoListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view) {
                                    Intent intent = new Intent(InformationMoreActivity.this, InformationDetailActivity.class);
                                    intent.putExtra("id", records.get(position).getId());
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        smartRefreshLayout.finishLoadMore();
                        // Appends into the same list the adapter holds, and keeps the decoration's
                        // count in step with the new size.
                        records.addAll(moreInforData.getRecords());
                        spacesItemDecoration.setCount(records.size());
                    }

                    // The first successful load sets up the 23dp spacing decoration and the layout
                    // manager exactly once, along with the first adapter and its click listener.
                    // After that, only a data-change notification is needed.
                    if (infoListAdapter == null) {
                        spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(23), records.size());
                        rcvMoreList.addItemDecoration(spacesItemDecoration);
                        rcvMoreList.setLayoutManager(new LinearLayoutManager(InformationMoreActivity.this));
                        infoListAdapter = new InfoListAdapter(records);
                        rcvMoreList.setAdapter(infoListAdapter);

                        infoListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                Intent intent = new Intent(InformationMoreActivity.this, InformationDetailActivity.class);
                                intent.putExtra("id", records.get(position).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        infoListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On an HTTP error status both spinners are closed as failed, since the
                    // request may have come from either refresh or load-more.
                    smartRefreshLayout.finishRefresh(false);
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(Call<Result<MoreInforData>> call, Throwable t) {
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run, so a call that was never sent is skipped.
        if (inforListByParamsCall != null && inforListByParamsCall.isExecuted()) {
            inforListByParamsCall.cancel();
            inforListByParamsCall = null;
        }

        super.onDestroy();
    }
}
