/*
 * Shows a two-column, paged grid of goods from findVipIntegralGoodsList, with pull-to-refresh and
 * load-more. initData shows the loading state and fires the first request, then registers the
 * refresh/load-more listener. Every request goes through requestData, which advances the shared
 * page counter before calling the API and moves it back on any failure. Each successful page lands
 * in records: the first one builds the decoration, layout manager and adapter, and later ones are
 * appended and the adapter notified. msgData holds the latest response, and its total decides when
 * load-more is switched off; onDestroy cancels any pending call.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.GoodsIntegralListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.MultiSpanTypeItemDecoration;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.VipIntegralGoodsData;
import cn.gartebex.yoga.entity.param.PageParams;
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

public class IntegralGoodsActivity extends BaseActivity {


    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_rec_list)
    RecyclerView rcvRecList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;

    /**
     * Latest response data; null until the first success and again right after a refresh, which is
     * how requestData knows to end the refresh animation.
     */
    private VipIntegralGoodsData msgData;

    /**
     * All records loaded so far; null until the first non-empty page arrives, then the list the
     * adapter is built on.
     */
    private List<VipIntegralGoodsData.PageDataBean> records;

    /**
     * Page counter shared by all requests; it holds the last page asked for, so it starts at 0 and
     * the first request asks for page 1.
     */
    private PageParams vipPageParams;
    private MultiSpanTypeItemDecoration vipSpacesItemDecoration;
    /**
     * Most recent call, kept only so onDestroy can cancel it.
     */
    private Call<Result<VipIntegralGoodsData>> vipGoodsListCall;
    private LoginData user;
    private GoodsIntegralListAdapter goodsListAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_integral_goods_list;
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
        // The loading state stays up until one of requestData's response branches hides it.
        dbw.setLoadingDataVisiable(true);
        vipPageParams = new PageParams(0);
        requestData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With nothing loaded yet only the load-more animation is ended; otherwise the
                // next page is requested, and requestData also switches load-more off once records
                // reach the total.
                if (records == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                } else if (records.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    requestData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to the first-page state: msgData null makes requestData finish the
                // refresh, the emptied records list makes the response take the setCurrentGone
                // path and then append into the same list, and page index 0 becomes page 1 in
                // requestData.
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                msgData = null;
                if (records != null) {
                    records.clear();
                }
                vipPageParams.setPageIndex(0);
                if (goodsListAdapter != null) goodsListAdapter.notifyDataSetChanged();
                dbw.setLoadingDataVisiable(true);
                requestData();
            }
        });
    }


    private void requestData() {
        // msgData is null before the first load completes and right after onRefresh, so this ends
        // the refresh animation for the refresh case.
        if (msgData == null) {
            refreshLayout.finishRefresh();
        }
        // Advance before the call, e.g. 2 to 3 for a load-more; each failure branch subtracts 1 so
        // the same page is asked for again next time.
        vipPageParams.setPageIndex(vipPageParams.getPageIndex() + 1);
        user = UserInfoConstants.getUser();

        // Sends the stored user's token, the fixed argument 3, and the page index and size from
        // vipPageParams.
        vipGoodsListCall = appApi.findVipIntegralGoodsList(user.getToken(), 3,
                vipPageParams.getPageIndex(), vipPageParams.getPageSize());
        vipGoodsListCall.enqueue(new Callback<Result<VipIntegralGoodsData>>() {
            @Override
            public void onResponse(Call<Result<VipIntegralGoodsData>> call, Response<Result<VipIntegralGoodsData>> response) {
                if (response.isSuccessful()) {
                    Result<VipIntegralGoodsData> result = response.body();
                    if (result.isSuccess()) {
                        msgData = result.getData();
                        // A non-empty records list means this response answers a load-more, so
                        // that animation ends here.
                        if (records != null && records.size() > 0) {
                            refreshLayout.finishLoadMore();
                        }

                        // First page, or first page after a refresh.
                        if (records == null || records.size() == 0) {
                            dbw.setCurrentGone();
                        }

                        if (msgData != null && msgData.getTotal() > 0) {
                            List<VipIntegralGoodsData.PageDataBean> pageData = msgData.getPageData();
                            // A null page list is treated as empty so the append and size checks
                            // below still work.
                            if (pageData == null) pageData = new ArrayList<>();
                            if (records == null) {
                                records = pageData;
                                // Drop the previous decoration so decorations do not stack; the
                                // new one gets the first page's record count and is not rebuilt
                                // when later pages are appended.
                                if (vipSpacesItemDecoration != null) {
                                    rcvRecList.removeItemDecoration(vipSpacesItemDecoration);
                                }
                                vipSpacesItemDecoration = new MultiSpanTypeItemDecoration(UIUtils.dip2px(10), UIUtils.dip2px(22), records.size(), 1);
                                rcvRecList.addItemDecoration(vipSpacesItemDecoration);
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                                rcvRecList.setLayoutManager(manager);
                                goodsListAdapter = new GoodsIntegralListAdapter(records);
                                goodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        // Looks up the tapped record in records by adapter
                                        // position and opens the detail screen with its id under
                                        // the "id" extra.
                                        VipIntegralGoodsData.PageDataBean pageDataBean = records.get(position);
                                        Intent intent = new Intent(getActivity(), GoodsIntegralDetailActivity.class);
                                        intent.putExtra("id", pageDataBean.getId());
                                        startActivity(intent);
                                    }
                                });
                                rcvRecList.setAdapter(goodsListAdapter);
                                dbw.setLoadingDataVisiable(false);
                            } else {
                                // Later pages are appended to the same list the adapter was
                                // created with, then notifyDataSetChanged redraws the grid.
                                records.addAll(pageData);
                                goodsListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }
                            // E.g. with a total of 25, load-more is disabled as soon as 25 or more
                            // records are held.
                            if (records.size() >= msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // No data or a total of 0 shows the empty-list state instead of the
                            // grid.
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }
                    } else {
                        // Unsuccessful result: show the request-failed state, end load-more, and
                        // undo the page advance so a retry asks for the same page.
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                        refreshLayout.finishLoadMore();
                        vipPageParams.setPageIndex(vipPageParams.getPageIndex() - 1);
                    }
                } else {
                    // An HTTP error status is handled the same way as an unsuccessful result.
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                    refreshLayout.finishLoadMore();
                    vipPageParams.setPageIndex(vipPageParams.getPageIndex() - 1);
                }

            }

            @Override
            public void onFailure(Call<Result<VipIntegralGoodsData>> call, Throwable t) {
                // A call cancelled by onDestroy returns here without touching the views.
                if (call.isCanceled()) return;
                dbw.setLoadingDataVisiable(false);
                dbw.setRequestFailVisiable(true);
                refreshLayout.finishLoadMore();
                vipPageParams.setPageIndex(vipPageParams.getPageIndex() - 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling routes the pending callback to onFailure with isCanceled true, where it
        // returns early.
        if (vipGoodsListCall != null) {
            vipGoodsListCall.cancel();
        }
        super.onDestroy();
    }
}
