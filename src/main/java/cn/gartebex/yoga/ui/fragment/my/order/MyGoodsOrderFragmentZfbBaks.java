/*
 * Shows one tab of the user's goods orders as a paged list, filtered by a state code and an
 * optional keyword and loaded through appApi.findGoodsOrderList. initData restores the state,
 * registers a pay-success receiver and asks for the first page. The first successful page builds
 * the decoration, the adapter and its click handlers, and later pages append to that same records
 * list. Pull-to-refresh, the pay-success broadcast and refreshData each reset paging and reload.
 * Row buttons open detail, logistics or comment screens, place a payment order or confirm receipt,
 * and onDestroy cancels calls in flight and unregisters the receiver.
 */
package cn.gartebex.yoga.ui.fragment.my.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.MyGoodsOrderListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.BindLoginData;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.LoginParams;
import cn.gartebex.yoga.entity.param.OrderPageParams;
import cn.gartebex.yoga.entity.param.PlaceOrderParams;
import cn.gartebex.yoga.ui.activity.mall.LogisticsActivity;
import cn.gartebex.yoga.ui.activity.mall.OrderDetailActivity;
import cn.gartebex.yoga.ui.activity.mall.PublishCommentActivity;
import cn.gartebex.yoga.ui.activity.my.MyOrderActivity;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.dialog.PayGoodsDialogWidget;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.pay.PayUtils;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyGoodsOrderFragmentZfbBaks extends BaseFragment {

    @BindView(R.id.rcv_order_list)
    RecyclerView rcvOrderList;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Order-state filter sent with each list request. Only the values 0, 1, 6, 7 and 9 get their
     * own empty-list tip in initData.
     */
    private int state;
    /**
     * Keyword set by refreshData. It is kept even when refreshData runs before the views exist, so
     * initData can apply it to the first request.
     */
    private String searchText;
    private Call<Result<GoodsOrderListData>> goodsOrderListCall;
    private OrderPageParams pageParams;
    /**
     * Body of the last successful list response. Null means no page has loaded since the last
     * reset, and both requestData and onLoadMore test for that.
     */
    private GoodsOrderListData msgData;
    /**
     * All rows loaded so far. The first page's list becomes this list, and the adapter is built on
     * it, so clear and addAll show up after notifyDataSetChanged without a new adapter.
     */
    private List<GoodsOrderListData.PageDataBean> records;
    /**
     * Spacing decoration that is told the current row count. It is recreated on a first page and
     * updated with setCount on appends.
     */
    private SpacesItemDecoration spacesItemDecoration;
    private MyGoodsOrderListAdapter myOrderListAdapter;
    private Call<Result<LoginData>> loginByThirdCall;
    private Call<Result<LoginData>> loginCall;
    private Call<Result<Object>> receiveGoodsCall;
    /**
     * Created and registered in initData. onDestroy unregisters it only when it is non-null.
     */
    private MyReceiver receiver;
    private Call<Result<Map>> placeOrderCall;

    /**
     * The no-argument constructor is what the framework uses when it re-creates the fragment.
     * state is also stored in arguments, so initData gives a re-created instance its state back.
     */
    public MyGoodsOrderFragmentZfbBaks(){}

    public MyGoodsOrderFragmentZfbBaks(int state) {
        this.state = state;
        Bundle arguments = new Bundle();
        arguments.putInt("state", state);
        setArguments(arguments);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_my_order);
    }

    @Override
    protected void initData() {
        // Reads state back from arguments, so an instance made with the no-argument constructor
        // still filters correctly.
        if(getArguments() != null){state = getArguments().getInt("state");}
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.gartebex.yoga.action_pay_success");
        // Registration is tied to the fragment's Context. onDestroy calls getContext() again to
        // unregister, so the two must stay paired.
        getContext().registerReceiver(receiver, filter);

        // The loading view stays up until the first response hides it or swaps it for the empty or
        // failure view.
        dbw.setLoadingDataVisiable(true);

        // Any state not listed keeps the default empty tip of DataBuildWidget.
        switch (state) {
            case 0:
                dbw.setEmptyListTip("暂时没有吖！\r\n赶紧去买买买吧~~~");
                break;
            case 1:
                dbw.setEmptyListTip("做的真棒！\r\n暂时没有要付款的呢~~~");
                break;
            case 6:
                dbw.setEmptyListTip("暂时没有吖！\r\n都已经为您发货了~~~");
                break;
            case 7:
                dbw.setEmptyListTip("暂时没有吖！\r\n地主家也没有要收货的了~~~");
                break;
            case 9:
                dbw.setEmptyListTip("不放弃任何一个！\r\n都已经评价了~~~");
                break;
        }

        refreshLayout.setEnableRefresh(true);

        pageParams = new OrderPageParams(0);
        pageParams.setState(state);
        // searchText is non-null here only if refreshData ran before initData.
        if(searchText != null){pageParams.setKeyword(searchText);}

        requestData();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            // Paging continues until the server-reported total is reached. Without a loaded page
            // there is nothing to continue.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (records == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (records.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                msgData = null;
                if(records != null){records.clear();}
                // Page index goes back to 0 because requestData adds one before sending, so the
                // reload asks for page 1.
                pageParams.setPageIndex(0);
                if(myOrderListAdapter != null){myOrderListAdapter.notifyDataSetChanged();}
                dbw.setLoadingDataVisiable(true);
                requestData();
            }
        });
    }

    private void requestData() {
        // msgData is null on the first load and after a pull-to-refresh or a pay-success reset.
        // In that case the refresh spinner is closed here, before the reload answers.
        if(msgData == null){
            refreshLayout.finishRefresh();
        }
        // The index is incremented before the call. For example, after a reset 0 becomes 1, and
        // each load-more then asks for 2, 3 and so on.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        // The user is read fresh for each request. The click handlers built on the first page keep
        // the user from that particular call.
        LoginData user = UserInfoConstants.getUser();
        goodsOrderListCall = appApi.findGoodsOrderList(user.getToken(),
                pageParams.getPageIndex(),
                pageParams.getPageSize(),
                pageParams.getState(),
                pageParams.getKeyword());
        goodsOrderListCall.enqueue(new Callback<Result<GoodsOrderListData>>() {
            @Override
            public void onResponse(Call<Result<GoodsOrderListData>> call, Response<Result<GoodsOrderListData>> response) {
                if (response.isSuccessful()) {
                    Result<GoodsOrderListData> result = response.body();
                    // A non-success result is handled like an HTTP error further down: the
                    // load-more footer closes and the failure view shows.
                    if (result.isSuccess()) {
                        msgData = result.getData();
                        // Rows already on screen mean this response answers a load-more, so the
                        // footer is closed. On a first page the refresh was already closed at the
                        // top of this method.
                        if(records != null && records.size() > 0){
                            refreshLayout.finishLoadMore();
                        }
                        if(msgData != null && msgData.getTotal() > 0){
                            List<GoodsOrderListData.PageDataBean> pageData = msgData.getPageData();
                            // records is null only before the first page or after refreshData, so
                            // only those cases rebuild the decoration, layout manager and adapter.
                            if(records == null){
                                records = pageData;
                                // Removing the old decoration keeps the spacing from stacking when
                                // refreshData rebuilds the list.
                                if (spacesItemDecoration != null) {
                                    rcvOrderList.removeItemDecoration(spacesItemDecoration);
                                }
                                // Spacing of 11 dp converted to pixels, given the current row
                                // count.
                                spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11),records.size());
                                rcvOrderList.addItemDecoration(spacesItemDecoration);
                                rcvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                myOrderListAdapter = new MyGoodsOrderListAdapter(records);
                                myOrderListAdapter.setOnItemClickListener(new MyGoodsOrderListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        // position indexes records, which is the same list the
                                        // adapter shows.
                                        GoodsOrderListData.PageDataBean orderListData = records.get(position);
                                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                        intent.putExtra("orderListData",orderListData);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClickLogistics(int position, View view) {
                                        GoodsOrderListData.PageDataBean orderListData = records.get(position);
                                        Intent intent = new Intent(getActivity(),LogisticsActivity.class);
                                        intent.putExtra("orderListData",orderListData);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClickPay(int position, View view) {
                                        // user is the one captured when this adapter was built,
                                        // not re-read at click time.
                                        if(user != null) {
                                            GoodsOrderListData.PageDataBean orderListData = records.get(position);
                                            PayGoodsDialogWidget dialogWidget = new PayGoodsDialogWidget();
                                            // The dialog shows the order's totalPrice. Its onSure
                                            // callback receives the pay type the user chose.
                                            dialogWidget.showLogin(getActivity(), orderListData.getTotalPrice(), new PayGoodsDialogWidget.OnDialogListener() {

                                                @Override
                                                public void onCancel() {

                                                }

                                                @Override
                                                public void onSure(int payType) {
                                                    dialogWidget.dismiss();
                                                    PlaceOrderParams params = new PlaceOrderParams();
                                                    params.setOrderId(orderListData.getOrderId());
                                                    // The dialog's payType 2 is sent as 1, and any other
                                                    // value is sent as 2. For example, choosing 1 sends
                                                    // 2 to placeOrder.
                                                    params.setPayType(payType == 2 ? 1 : 2);
                                                    // Converts the order total to whole cents as a
                                                    // string, e.g. 59.9 * 100.0 = 5990.0, sent as
                                                    // "5990". It is rounded, as 0.29 * 100.0 is just
                                                    // under 29.
                                                    params.setTotalAmount(String.valueOf((int) Math.round(orderListData.getTotalPrice() * 100.0)));
                                                    placeOrderCall = appApi.placeOrder(user.getToken(), params);
                                                    placeOrderCall.enqueue(new Callback<Result<Map>>() {
                                                        @Override
                                                        public void onResponse(Call<Result<Map>> call, Response<Result<Map>> response) {
                                                            if (response.isSuccessful()) {
                                                                Result<Map> result = response.body();
                                                                if (result.isSuccess()) {
                                                                    Map map = result.getData();
                                                                    // This branch uses the dialog's payType, not the
                                                                    // mapped value. Choice 1 hands the "orderInfo"
                                                                    // string to PayUtils.payV2, and choice 2 hands the
                                                                    // "wxPayAppOrderResult" map to PayUtils.wxPay.
                                                                    if (payType == 1) {
                                                                        // A completed payment is expected to come back as
                                                                        // the pay-success broadcast, which MyReceiver turns
                                                                        // into a full reload.
                                                                        PayUtils.payV2(getActivity(), (String) map.get("orderInfo"));
                                                                    } else if (payType == 2) {
                                                                        PayUtils.wxPay((Map) map.get("wxPayAppOrderResult"));
                                                                    }
                                                                } else {
                                                                    ToastUtil.showSafeToast(result.getMessage());
                                                                }
                                                            } else {
                                                                ToastUtil.showSafeToast("下单失败");
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<Result<Map>> call, Throwable t) {
                                                            ToastUtil.showSafeToast("下单失败");
                                                        }
                                                    });
                                                }
                                            });
                                            // Hides the balance option after the dialog is shown,
                                            // so only the other pay types remain.
                                            dialogWidget.setBalanceVisible(false);
                                        }
                                    }

                                    @Override
                                    public void onClickComment(int position, View view) {
                                        GoodsOrderListData.PageDataBean orderListData = records.get(position);
                                        Intent intent = new Intent(getActivity(),PublishCommentActivity.class);
                                        intent.putExtra("orderListData",orderListData);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClickReturn(int position, View view) {

                                    }

                                    @Override
                                    public void onClickConfirmGoods(int position, View view) {
                                        GoodsOrderListData.PageDataBean orderListData = records.get(position);
                                        // Receipt is confirmed per sub-order, so the row's
                                        // subOrderId is sent together with the code 9.
                                        receiveGoodsCall = appApi.receiveGoods(user.getToken(),orderListData.getSubOrderId(),9);
                                        receiveGoodsCall.enqueue(new Callback<Result<Object>>() {
                                            @Override
                                            public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                if(response.isSuccessful()){
                                                    Result<Object> result = response.body();
                                                    if(result.isSuccess()){
                                                        // Casts assume the parent is a GoodsOrderFragment
                                                        // inside a MyOrderActivity, and would throw
                                                        // ClassCastException otherwise. search re-runs with
                                                        // the activity's current text so the tabs reload.
                                                        GoodsOrderFragment orderFragment = (GoodsOrderFragment) getParentFragment();
                                                        orderFragment.search(((MyOrderActivity) orderFragment.getActivity()).getSearchText());
                                                        ToastUtil.showSafeToast("确认收货成功");
                                                    }else{
                                                        ToastUtil.showSafeToast(result.getMessage());
                                                    }
                                                }else{
                                                    ToastUtil.showSafeToast("确认收货失败，请稍后再试");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                ToastUtil.showSafeToast("确认收货失败，请稍后再试");
                                            }
                                        });
                                    }
                                });
                                rcvOrderList.setAdapter(myOrderListAdapter);
                                // The loading view is hidden only after the adapter is attached,
                                // so the list and the spinner never show together.
                                dbw.setLoadingDataVisiable(false);
                            }else{
                                // Appends the new page to the shared list. setCount keeps the
                                // decoration's row count in step so spacing is right for the new
                                // rows.
                                records.addAll(pageData);
                                spacesItemDecoration.setCount(records.size());
                                myOrderListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }
                            // Load-more turns off once every row is present. For example, with a
                            // total of 25 and pages of 10, rows grow to 10, 20 and 25, and it
                            // turns off at 25.
                            if(records.size() >= msgData.getTotal()){
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }else{
                            // A null body or a total of 0 shows the empty tip chosen in initData
                            // for this state.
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
            public void onFailure(Call<Result<GoodsOrderListData>> call, Throwable t) {
                // onDestroy cancels a load still running, and its failure comes after the views
                // were unbound.
                if(dbw != null){
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }
        });
    }

    private void regetLoginInfo() {
        if(UserInfoConstants.getUser().getLoginType() == 0){
            final String lngLat = SPUtils.getString("lng_lat", null);
            LoginParams params = new LoginParams();
            params.setUsername(UserInfoConstants.getUsername());
            params.setPassword(UserInfoConstants.getPasw());
            params.setLngLat(lngLat);
            loginCall = appApi.login(params);
            loginCall.enqueue(new Callback<Result<LoginData>>() {
                @Override
                public void onResponse(Call<Result<LoginData>> call, Response<Result<LoginData>> response) {
                    if(response.isSuccessful()){
                        Result<LoginData> result = response.body();
                        if(result.isSuccess()){
                            LoginData user = result.getData();
                            UserInfoConstants.saveUser(user);
                        }else{
                            ToastUtil.showSafeToast(result.getMessage());
                        }
                    }else{
                        ToastUtil.showSafeToast("服务器异常");
                    }
                }

                @Override
                public void onFailure(Call<Result<LoginData>> call, Throwable t) {
                    ToastUtil.showSafeToast("网络或服务器异常");
                }
            });
        }else {
            String thirdLoginParams = SPUtils.getString("third_login_params", null);
            if(thirdLoginParams == null){
                return;
            }
            Gson gson = new Gson();
            BindLoginData data = gson.fromJson(thirdLoginParams, BindLoginData.class);
            loginByThirdCall = appApi.loginByThird(data);
            loginByThirdCall.enqueue(new Callback<Result<LoginData>>() {
                @Override
                public void onResponse(Call<Result<LoginData>> call, Response<Result<LoginData>> response) {
                    if(response.isSuccessful()){
                        Result<LoginData> result = response.body();
                        if(result.isSuccess()){
                            LoginData user = result.getData();
                            UserInfoConstants.saveUser(user);
                        }else{
                            ToastUtil.showSafeToast("服务器异常");
                        }
                    }else{
                        ToastUtil.showSafeToast("服务器异常");
                    }
                }

                @Override
                public void onFailure(Call<Result<LoginData>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Public entry for a new search. It stores the keyword first, then reloads only when the
     * fragment is attached and its views are bound.
     */
    public void refreshData(String text) {
        searchText = text;
        if(getContext() != null && dbw != null){
            // Nulling records makes the next successful page build a fresh adapter and decoration
            // instead of appending to the old rows.
            records = null;
            dbw.setLoadingDataVisiable(true);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            // Index 0 plus the increment in requestData makes the search start at page 1.
            pageParams.setPageIndex(0);
            pageParams.setKeyword(text);
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        if(placeOrderCall != null){
            if(placeOrderCall.isExecuted()){
                placeOrderCall.cancel();
                placeOrderCall = null;
            }
        }
        if(receiveGoodsCall != null){
            if(receiveGoodsCall.isExecuted()){
                receiveGoodsCall.cancel();
                receiveGoodsCall = null;
            }
        }
        if(goodsOrderListCall != null){
            if(goodsOrderListCall.isExecuted()){
                goodsOrderListCall.cancel();
                goodsOrderListCall = null;
            }
        }
        if(loginByThirdCall != null){
            if(loginByThirdCall.isExecuted()){
                loginByThirdCall.cancel();
                loginByThirdCall = null;
            }
        }
        if(loginCall != null){
            if(loginCall.isExecuted()){
                loginCall.cancel();
                loginCall = null;
            }
        }
        if(receiver != null){
            // Pairs with the registerReceiver in initData. It runs before super.onDestroy while
            // getContext() still returns the host.
            getContext().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void payBalance(Map<String, String> data) {

    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.gartebex.yoga.action_pay_success".equals(intent.getAction())) {
                // Both load-more flags are restored, because a finished list may have disabled
                // load-more or marked it as having no more data.
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                // Nulling msgData makes requestData close the refresh spinner. Clearing records in
                // place empties the adapter before the reload arrives.
                msgData = null;
                if(records != null){records.clear();}
                pageParams.setPageIndex(0);
                if(myOrderListAdapter != null){myOrderListAdapter.notifyDataSetChanged();}
                dbw.setLoadingDataVisiable(true);
                // Reloads from page 1 with the same state and keyword, so the list reflects the
                // order's new state after payment.
                requestData();
            }
        }
    }
}
