/*
 * Lists the signed-in user's share records page by page, with pull-to-refresh and load-more.
 * initData() starts at page index 0 and calls requestData(), which advances the page index and
 * sends the request. On the first response it builds the list, adapter and spacing decoration; on
 * later ones it appends to the same list. msgData keeps the last page's total, which load-more
 * compares against records. Refresh clears records and msgData and resets the index so that page 1
 * is fetched again, while the DataBuildWidget switches between loading, empty and failed states.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.ShareRecordListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.ShareRecordData;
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

/**
 * @describe : 分享记录
 */
public class ShareRecordActivity extends BaseActivity {


    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_share_list)
    RecyclerView rcvShareList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    /**
     * Given records.size() when the list is built and again after each append.
     */
    private SpacesItemDecoration spacesItemDecoration;

    private ShareRecordListAdapter shareRecordListAdapter;
    private PageParams pageParams;
    /**
     * Holds the same list object the first response returned. Later pages are appended to it and
     * refresh only clears it, so it is never set back to null.
     */
    private List<ShareRecordData.ListBean> records;
    /**
     * The most recent page's data, whose total is the full record count. It is null before the
     * first response and right after a refresh.
     */
    private ShareRecordData msgData;
    private Call<Result<ShareRecordData>> shareLogCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_share_record;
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
        dbw.setLoadingDataVisiable(true);
        dbw.setEmptyListTip("暂时没有吆！\r\n分享也是一种美德~~~");
        refreshLayout.setEnableRefresh(true);
        // Starts at 0 because requestData() increments before sending, so the first request asks
        // for page 1.
        pageParams = new PageParams(0);

        requestData();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without a first page, records or msgData is not set and there is nothing to continue.
                if (records == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // More is requested unless records already exceed the total. Once all records are
                // loaded, requestData() has already turned load-more off.
                if (records.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    requestData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                msgData = null;
                if (records != null) {
                    records.clear();
                }
                // Reset to 0 so the next requestData() asks for page 1. records was cleared in
                // place, so the adapter keeps its list and this notify empties the view.
                pageParams.setPageIndex(0);
                if (shareRecordListAdapter != null) {
                    shareRecordListAdapter.notifyDataSetChanged();
                }
                dbw.setLoadingDataVisiable(true);
                requestData();
            }
        });
    }

    private void requestData() {
        // After onRefresh, msgData is null; in that case the refresh
        // animation ends here, before the response returns.
        if (msgData == null) {
            refreshLayout.finishRefresh();
        }
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        LoginData user = UserInfoConstants.getUser();
        // Requires a signed-in user, since getUser() is used here without a null check.
        shareLogCall = appApi.findShareLog(user.getToken(), pageParams.getPageIndex(), pageParams.getPageSize());
        shareLogCall.enqueue(new Callback<Result<ShareRecordData>>() {
            @Override
            public void onResponse(Call<Result<ShareRecordData>> call, Response<Result<ShareRecordData>> response) {
                if (response.isSuccessful()) {
                    Result<ShareRecordData> result = response.body();
                    if (result.isSuccess()) {
                        msgData = result.getData();
                        // A non-empty records means this response answers a load-more, so that
                        // animation is ended here.
                        if (records != null && records.size() > 0) {
                            refreshLayout.finishLoadMore();
                        }
                        if (msgData != null && msgData.getTotal() > 0) {
                            List<ShareRecordData.ListBean> list = msgData.getList();
                            // records is null only before the first successful page, so the layout
                            // manager, decoration and adapter are set up once. After a refresh,
                            // the cleared list takes the append branch.
                            if (records == null) {
                                records = list;
                                spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), records.size());
                                rcvShareList.addItemDecoration(spacesItemDecoration);
                                rcvShareList.setLayoutManager(new LinearLayoutManager(getActivity()));

                                shareRecordListAdapter = new ShareRecordListAdapter(records);
                                shareRecordListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {

                                    }
                                });
                                rcvShareList.setAdapter(shareRecordListAdapter);
                                dbw.setLoadingDataVisiable(false);
                            } else {
                                records.addAll(list);
                                spacesItemDecoration.setCount(records.size());
                                shareRecordListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }
                            // Example: with a total of 25 and pages of 10, 10 and 5, records
                            // reaches 25 after the third page and load-more is turned off.
                            if (records.size() >= msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // A null msgData or a total of 0 shows the empty tip instead of a
                            // list.
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }

                    } else {
                        // A failure reported by the server, an HTTP error and a network failure
                        // all end the same way: load-more stops and the failure state is shown.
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
            public void onFailure(Call<Result<ShareRecordData>> call, Throwable t) {
                refreshLayout.finishLoadMore();
                dbw.setLoadingDataVisiable(false);
                dbw.setRequestFailVisiable(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels only a request that was actually sent.
        if (shareLogCall != null && shareLogCall.isExecuted()) {
            shareLogCall.cancel();
            shareLogCall = null;
        }
        super.onDestroy();
    }
}
