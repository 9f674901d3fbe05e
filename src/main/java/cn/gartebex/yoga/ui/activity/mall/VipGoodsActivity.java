/*
 * Shows a two-column grid of VIP integral goods loaded page by page, with pull-to-refresh and
 * load-more, and opens a detail screen when an item is tapped. initData shows the loading view,
 * requests the first page and installs the refresh and load-more listener. Each requestData call
 * fetches the page after the one held in vipPageParams, and that index is committed only on a
 * successful result. The first page with items builds the grid, its decoration and the adapter
 * around the records list, and later pages are appended to that same list. msgData also marks a
 * fresh load: it is null before the first response and again after a refresh.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.GoodsVipListAdapter;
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

public class VipGoodsActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_rec_list)
    RecyclerView rcvRecList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;

    /**
     * Once set, this is the same list object the adapter displays, so it is cleared and appended
     * in place rather than replaced.
     */
    private List<VipIntegralGoodsData.PageDataBean> records;
    private Call<Result<VipIntegralGoodsData>> vipGoodsListCall;
    private PageParams vipPageParams;
    /**
     * Holds the latest page response; its total decides when load-more is turned off.
     */
    private VipIntegralGoodsData msgData;
    private GoodsVipListAdapter goodsListAdapter;
    private MultiSpanTypeItemDecoration vipSpacesItemDecoration;
    private LoginData user;

    @Override
    protected int getContentView() {
        return R.layout.activity_vip_goods_list;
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
        //显示加载框
        dbw.setLoadingDataVisiable(true);

        vipPageParams = new PageParams(0);
        requestData();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Before a first page with items has arrived, records or msgData may still be
                // null, so load-more just ends.
                if (records == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                } else if (records.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {

                    // The response handler normally turns load-more off once the held count
                    // reaches the total, so this branch is what keeps paging forward.
                    requestData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh undoes the load-more shutdown made when the last page arrived.
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                // Clearing msgData makes requestData treat this as a fresh load and end the
                // refresh animation before the request is sent.
                msgData = null;
                // Clearing in place keeps the adapter's list; if nothing was ever loaded there is
                // nothing to clear, so the refresh animation ends here instead.
                if (records != null) {
                    records.clear();//清除缓存数据
                } else {
                    refreshLayout.finishRefresh();
                }
                vipPageParams.setPageIndex(0);//请求的页码从1开始
                if (goodsListAdapter != null) {
                    // The adapter learns that its list is empty before the new first page arrives.
                    goodsListAdapter.notifyDataSetChanged();
                }
                dbw.setLoadingDataVisiable(true);
                requestData();
            }
        });
    }

    /**
     * Sends one page request with the current token and page size; the response either starts the
     * grid, appends to it, or shows the empty or failure view.
     */
    private void requestData() {
        // On a fresh load where a list already exists (after a refresh), the refresh animation is
        // ended before the request goes out.
        if (msgData == null) {
            if (records != null) {
                refreshLayout.finishRefresh();
            }
        }
        // The next page is requested, and the index advances once it arrives. For example, 0
        // becomes 1 on first load and after refresh, and 1 becomes 2 on the first load-more.
        final int pageIndex = vipPageParams.getPageIndex() + 1;
        // The user is read on every request rather than once for the screen.
        user = UserInfoConstants.getUser();
        vipGoodsListCall = appApi.findVipIntegralGoodsList(user.getToken(), 2,pageIndex, vipPageParams.getPageSize());
        vipGoodsListCall.enqueue(new Callback<Result<VipIntegralGoodsData>>() {
            @Override
            public void onResponse(Call<Result<VipIntegralGoodsData>> call, Response<Result<VipIntegralGoodsData>> response) {
                if (response.isSuccessful()){
                    Result<VipIntegralGoodsData> vipGoodsListBeanResult = response.body();
                    if (vipGoodsListBeanResult.isSuccess()){
                        // The page index advances only here, so a rejected or failed request
                        // leaves it unchanged and the next load-more asks for the same page again.
                        vipPageParams.setPageIndex(pageIndex);
                        msgData = vipGoodsListBeanResult.getData();
                        //结束加载更多状态
                        if (records != null && records.size() > 0) {
                            // Load-more is ended only when earlier items exist; for the first page
                            // nothing is loading more.
                            refreshLayout.finishLoadMore();
                        }

                        if (records == null || records.size() == 0) {
                            dbw.setCurrentGone();
                        }
                        // A total of zero or missing data both lead to the empty-list view below.
                        if (msgData != null && msgData.getTotal() > 0) {
                            List<VipIntegralGoodsData.PageDataBean> tempData = msgData.getPageData();
                            // A null page list is treated as empty so the size and addAll calls
                            // below still work.
                            if (tempData == null) {
                                tempData = new ArrayList<>();
                            }
                            if (records == null) {
                                // The first page's list becomes records itself, and the adapter is
                                // built on it.
                                records = tempData;
                                //设置数据缓存和数据适配器
                                //防止出现多次添加分割线的情况
                                if (vipSpacesItemDecoration != null) {
                                    rcvRecList.removeItemDecoration(vipSpacesItemDecoration);
                                }
                                // The decoration is given the first page's item count and is
                                // rebuilt only on this path, so pages appended later do not change
                                // that count.
                                vipSpacesItemDecoration = new MultiSpanTypeItemDecoration(UIUtils.dip2px(10), UIUtils.dip2px(22), records.size(), 2);
                                rcvRecList.addItemDecoration(vipSpacesItemDecoration);
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                                rcvRecList.setLayoutManager(manager);
                                goodsListAdapter = new GoodsVipListAdapter(records);
                                rcvRecList.setAdapter(goodsListAdapter);
                                goodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        // position indexes records, the adapter's own list, and
                                        // the item's id is passed to the detail screen as the "id"
                                        // extra.
                                        VipIntegralGoodsData.PageDataBean clickVipGoodsBean = records.get(position);
                                        Intent intent = new Intent(getActivity(), GoodsVipDetailActivity.class);
                                        intent.putExtra("id", clickVipGoodsBean.getId());
                                        startActivity(intent);
                                    }
                                });
                                rcvRecList.setAdapter(goodsListAdapter);
                                rcvRecList.setAdapter(goodsListAdapter);
                                //隐藏加载框
                                dbw.setLoadingDataVisiable(false);
                            } else {
                                // Later pages, and the first page after a refresh (records is then
                                // empty but not null), are appended to the existing list and the
                                // adapter redraws.
                                records.addAll(tempData);
                                goodsListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }
                            // Example: with a total of 25 and pages of 10, 10 and 5 items, records
                            // reaches 25 after the third page and load-more stays off until the
                            // next refresh.
                            if (records.size() >= msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // With no items at all, the loading view gives way to the empty-list
                            // view.
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }
                    }else {
                        // A rejected result ends load-more and shows the failure view, keeping the
                        // page index so a retry asks for the same page.
                        refreshLayout.finishLoadMore();
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                }else {
                    // An unsuccessful HTTP status is handled the same way as a rejected result.
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }

            @Override
            public void onFailure(Call<Result<VipIntegralGoodsData>> call, Throwable t) {
                // A transport failure also ends load-more and shows the failure view without
                // touching the page index.
                refreshLayout.finishLoadMore();
                dbw.setLoadingDataVisiable(false);
                dbw.setRequestFailVisiable(true);
            }
        });
    }


}
