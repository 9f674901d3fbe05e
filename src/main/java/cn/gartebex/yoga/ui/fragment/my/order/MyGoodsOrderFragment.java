/*
 * Shows one tab of the user's shop orders as a paged list filtered by an order state, and handles
 * the actions on each row: detail, logistics, paying, commenting, confirming receipt and applying
 * for a refund with photos. requestData drives the list: it raises the page index in pageParams,
 * asks appApi for that page, and either builds the adapter around the returned list or appends to
 * it. The records list is shared with the adapter, so resets clear it in place while refreshData
 * drops it so that the next page rebuilds the adapter. Pull-to-refresh, the pay-success broadcast
 * and coming back after a pause all reload from page 1. onDestroy cancels the requests still kept
 * in fields and in callList and unregisters the broadcast receiver.
 */
package cn.gartebex.yoga.ui.fragment.my.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.MyGoodsOrderListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.GoodsOrderDataYl;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.PlaceOrderData;
import cn.gartebex.yoga.entity.RefundGoodsInfo;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UploadFileData;
import cn.gartebex.yoga.entity.param.GoodsOrderParams;
import cn.gartebex.yoga.entity.param.OrderPageParams;
import cn.gartebex.yoga.entity.param.ReturnPayParams;
import cn.gartebex.yoga.ui.activity.mall.LogisticsActivity;
import cn.gartebex.yoga.ui.activity.mall.OrderDetailActivity;
import cn.gartebex.yoga.ui.activity.mall.PublishCommentActivity;
import cn.gartebex.yoga.ui.activity.my.MyOrder2Activity;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.dialog.OKDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.PayGoodsDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.ReturnedDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.ui.widget.photopicker.PhotoAddEditView;
import cn.gartebex.yoga.util.FileUtils;
import cn.gartebex.yoga.util.IsInstallApp;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.pay.PayUtils;

import com.google.gson.Gson;
import com.lemon.myview.IOSDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The confirm-receipt handler casts the parent fragment to GoodsOrderFragment and its activity to
 * MyOrder2Activity, so this fragment must be hosted under that pair or the cast throws
 * ClassCastException after a successful receipt.
 */
public class MyGoodsOrderFragment extends BaseFragment {
    /**
     * Bound by ButterKnife from the layout set in initView; it stays null until binding has run,
     * which is why refreshData and the failure callback check dbw before touching the views.
     */
    @BindView(R.id.rcv_order_list)
    RecyclerView rcvOrderList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Status widget that shows the loading indicator, the empty-list tip chosen by state, and the
     * request-failure view.
     */
    @BindView(R.id.dbw)
    DataBuildWidget dbw;

    /**
     * Kept even when refreshData returns early because the view does not exist yet, so that
     * initData can still apply the keyword to the first request.
     */
    private String searchText;
    /**
     * Holds the page index of the last page requested. requestData adds one before it sends, so
     * resetting the index to 0 makes the next request ask for page 1.
     */
    private OrderPageParams pageParams;
    /**
     * The same list object that the adapter displays. The first page's list becomes this list and
     * later pages are appended to it. Pull-to-refresh and the pay-success reset clear it in place,
     * which keeps the adapter. refreshData sets it to null, and the next response then builds a
     * new adapter and decoration.
     */
    private List<GoodsOrderListData.PageDataBean> records;
    private MyGoodsOrderListAdapter myOrderListAdapter;
    /**
     * Spacing decoration that is given the item count. It is replaced whenever the adapter is
     * rebuilt and its count is updated whenever a page is appended.
     */
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * Last page response. Null marks a fresh reload, and requestData uses that to end the refresh
     * indicator early.
     */
    private GoodsOrderListData msgData;
    /**
     * The latest return dialog. onActivityResult forwards photo-picker results to its photo view,
     * so opening a new dialog sends later results to the new one.
     */
    private ReturnedDialogWidget returnedDialogWidget;
    private MyReceiver receiver;
    /**
     * Set in onPause and checked in onResume, so returning from any screen this fragment opened
     * reloads the list once.
     */
    private boolean isLeave = false;
    /**
     * Image upload calls still in flight. Each one is added when it is sent, removed when it
     * finishes, and cancelled in onDestroy.
     */
    private List<Call> callList = new ArrayList<>(0);
    /**
     * Order filter sent to the server. States 0, 1, 6, 7 and 9 each get their own empty-list tip,
     * and any other value keeps the widget's default tip.
     */
    private int state;
    private Call<PlaceOrderData> integralPlaceOrderCall;
    /**
     * Each of these fields holds only the most recent call of its kind, so starting another
     * request of the same kind overwrites the reference.
     */
    private Call<PlaceOrderData> placeOrderCall;
    private Call<Result<Object>> receiveGoodsCall;
    private Call<Result<GoodsOrderListData>> goodsOrderListCall;
    private Call<Result<LoginData>> loginByThirdCall;
    private Call<Result<LoginData>> loginCall;
    private Call<Result<Map<String, String>>> resetWaitOrderStateCall;
    private Call<Result<List<RefundGoodsInfo>>> refundGoodsInfoCall;
    private Call<Result<Object>> addGoodsRefundCall;

    /**
     * Leaves state at 0 until initData reads it back from the arguments.
     */
    public MyGoodsOrderFragment() {
    }

    /**
     * state selects which orders the server returns and which empty tip is shown. It is kept in the
     * arguments, so a fragment the system re-creates with the no-argument constructor gets it back.
     */
    public MyGoodsOrderFragment(int state) {
        this.state = state;
        Bundle arguments = new Bundle();
        arguments.putInt("state", state);
        setArguments(arguments);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the three view ids bound above.
        setContentView(R.layout.frag_my_order);
    }

    @Override
    protected void initData() {
        // The argument value wins over the constructor field. Without arguments, state keeps its
        // default of 0.
        if (getArguments() != null) state = getArguments().getInt("state");
        // Registered with the context on every initData run and unregistered in onDestroy. Each
        // pay-success broadcast triggers a full reload through MyReceiver.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.gartebex.yoga.action_pay_success");
        getContext().registerReceiver(receiver, filter);
        // The loading indicator stays on until the first page response, or a failure, turns it
        // off.
        dbw.setLoadingDataVisiable(true);
        // Only the tip text depends on the state. The request filter is set separately on
        // pageParams below.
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

        // requestData reads and increments the page index held here, so the first request goes out
        // for the index after the one stored.
        pageParams = new OrderPageParams(0);
        pageParams.setState(state);
        // The keyword is set only when refreshData stored one before the view existed. Otherwise
        // the request goes out without a keyword.
        if (searchText != null) pageParams.setKeyword(searchText);
        requestData();
        // Load-more simply asks for the next page, while refresh resets all paging state first and
        // then asks for page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data flag so that load-more works again after the reload.
                refreshLayout.resetNoMoreData();
                // A null msgData lets requestData finish the refresh indicator right away for this
                // reload.
                msgData = null;
                if (records != null) {
                    // Cleared rather than set to null, so the adapter keeps the same list and the
                    // next response goes to the append branch instead of rebuilding the adapter.
                    records.clear();
                }
                pageParams.setPageIndex(0);
                // Tells the adapter the list is empty before the reload, so rows from the old list
                // are not bound while page 1 is loading.
                if (myOrderListAdapter != null) myOrderListAdapter.notifyDataSetChanged();
                dbw.setLoadingDataVisiable(true);
                requestData();
            }
        });
    }

    /**
     * Requests the next page and updates the list when the response arrives. The first page after
     * a null records list creates the decoration, layout manager, adapter and every row action
     * handler. Later pages are appended. An HTTP error, an unsuccessful result or a network
     * failure ends load-more and shows the failure view.
     */
    private void requestData() {
        // On the first load, after a pull-to-refresh or a pay-success reset, msgData is null, so
        // the refresh indicator is finished as soon as the reload is sent rather than when it
        // returns.
        if (msgData == null) {
            refreshLayout.finishRefresh();
        }
        // Example: after a reset to 0, this request asks for page 1, and the next load-more asks
        // for page 2.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        // Requires a logged-in user, because the token is read from it on the next line. The same
        // user object is captured by the row handlers built below.
        LoginData user = UserInfoConstants.getUser();
        // The page index, page size, state filter and keyword all come from pageParams, so changes
        // to them take effect on the next call.
        goodsOrderListCall = appApi.findGoodsOrderList(user.getToken(), pageParams.getPageIndex(), pageParams.getPageSize(), pageParams.getState(), pageParams.getKeyword());
        goodsOrderListCall.enqueue(new Callback<Result<GoodsOrderListData>>() {
            @Override
            public void onResponse(Call<Result<GoodsOrderListData>> call, Response<Result<GoodsOrderListData>> response) {
                // A non-2xx response goes to the outer else branch and shows the failure view.
                if (response.isSuccessful()) {
                    Result<GoodsOrderListData> body = response.body();
                    if (body.isSuccess()) {
                        // Storing a non-null response here means later load-more calls no longer
                        // end the refresh indicator early.
                        msgData = body.getData();
                        // Ends the load-more indicator whenever a list already exists, that is, on
                        // every page after the first.
                        if (records != null && records.size() >= 0) {
                            refreshLayout.finishLoadMore();
                        }
                        // A null data object skips straight to hiding the loading view and leaves
                        // the list as it is.
                        if (msgData != null && msgData.getTotal() >= 0) {
                            List<GoodsOrderListData.PageDataBean> pageData = msgData.getPageData();
                            // Rebuild branch: taken on the very first page and on the first page
                            // after refreshData set records to null.
                            if (records == null) {
                                records = pageData;
                                // The old decoration is removed before a new one is added, so
                                // spacing is not applied twice when refreshData rebuilds the list.
                                if (spacesItemDecoration != null) {
                                    rcvOrderList.removeItemDecoration(spacesItemDecoration);
                                }
                                // Spacing of 11 dp, converted to pixels, together with the current
                                // item count.
                                spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), records.size());
                                rcvOrderList.addItemDecoration(spacesItemDecoration);
                                rcvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                // The adapter holds the records reference itself, so later addAll
                                // and clear calls on records change what it shows.
                                myOrderListAdapter = new MyGoodsOrderListAdapter(records);
                                myOrderListAdapter.setOnItemClickListener(new MyGoodsOrderListAdapter.OnItemClickListener() {
                                    // number of refund images uploaded so far
                                    int count = 0;

                                    @Override
                                    public void onItemClick(int position, View view) {
                                        // The position comes from the adapter and indexes the
                                        // shared records list.
                                        GoodsOrderListData.PageDataBean orderListData = records.get(position);
                                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                        // The row bean is passed whole to the next screen, which
                                        // needs its type to be Serializable or Parcelable for
                                        // putExtra to accept it.
                                        intent.putExtra("orderListData", orderListData);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClickLogistics(int position, View view) {
                                        GoodsOrderListData.PageDataBean orderListData = records.get(position);
                                        Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                                        intent.putExtra("orderListData", orderListData);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClickPay(int position, View view) {
                                        // Uses the user captured when requestData ran. If that
                                        // user is null, a tap on pay does nothing.
                                        if (user != null) {
                                            GoodsOrderListData.PageDataBean orderListData = records.get(position);
                                            List<GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean> goodsOrderDetailVoList = orderListData.getGoodsOrderDetailVoList();
                                            // Only the first detail line decides which pay path is
                                            // used, so an order is treated by the type of its
                                            // first item.
                                            GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean goodsOrderDetailVoListBean = goodsOrderDetailVoList.get(0);
                                            // free points-exchange goods are paid with points only
                                            if (goodsOrderDetailVoListBean.getGoodsType() == 3 && orderListData.getTotalPrice() == 0.0) {
                                                SureDialogWidget sureDialogWidget = new SureDialogWidget();
                                                // Asks for confirmation and shows the points total
                                                // of the first detail line.
                                                sureDialogWidget.showLogin((BaseActivity) getActivity(), "提示", "确定使用" + goodsOrderDetailVoListBean.getTotalIntegralCount() + "积分进行兑换吗？", new OnDialogListener() {
                                                    @Override
                                                    public void onSure() {
                                                        GoodsOrderDataYl.PayGoodsListBean payGoodsListBean = new GoodsOrderDataYl.PayGoodsListBean();
                                                        payGoodsListBean.setSellerId(orderListData.getSellerId());
                                                        payGoodsListBean.setSubMerOrderId(orderListData.getSubOrderId());
                                                        // Amounts go to the server in cents, with rounding
                                                        // to avoid float error. For example, 19.99 becomes
                                                        // 1999; on this path the price is 0.0, so the amount
                                                        // is 0.
                                                        payGoodsListBean.setSubOrderAmount((int) Math.round(orderListData.getTotalPrice() * 100));
                                                        List<GoodsOrderDataYl.PayGoodsListBean> payGoodsListBeans = new ArrayList<>();
                                                        payGoodsListBeans.add(payGoodsListBean);
                                                        GoodsOrderParams orderPrams = new GoodsOrderParams();
                                                        orderPrams.setOrderId(orderListData.getOrderId());
                                                        // Fixed pay type for the points path, unlike the two
                                                        // types chosen in the other branch.
                                                        orderPrams.setPayType(3);
                                                        orderPrams.setOrderType(orderListData.getOrderType());
                                                        orderPrams.setTotalAmount((int) Math.round(orderListData.getTotalPrice() * 100));
                                                        orderPrams.setTotalIntegralCount(goodsOrderDetailVoListBean.getTotalIntegralCount());
                                                        // The single sub-order is sent as a JSON array
                                                        // string rather than as a nested object.
                                                        orderPrams.setPayGoodsListStr(new Gson().toJson(payGoodsListBeans));
                                                        integralPlaceOrderCall = appApi.placeOrder(UserInfoConstants.getUser().getToken(), orderPrams);
                                                        integralPlaceOrderCall.enqueue(new Callback<PlaceOrderData>() {
                                                            @Override
                                                            public void onResponse(Call<PlaceOrderData> call, Response<PlaceOrderData> response) {
                                                                if (response.isSuccessful()) {
                                                                    PlaceOrderData placeOrderData = response.body();
                                                                    // On success the user-info-modify broadcast goes out
                                                                    // and autoRefresh runs the onRefresh listener, which
                                                                    // reloads from page 1.
                                                                    if (placeOrderData.isSuccess()) {
                                                                        ToastUtil.showSafeToast("下单成功");
                                                                        mActivity.sendBroadcast(new Intent("cn.gartebex.yoga.action_user_info_modify"));
                                                                        refreshLayout.autoRefresh();
                                                                    } else {
                                                                        ToastUtil.showSafeToast(placeOrderData.getMessage());
                                                                    }
                                                                } else {
                                                                    ToastUtil.showSafeToast("下单失败");
                                                                }
                                                                // The dialog is closed after any HTTP response,
                                                                // success or not. The failure callback below closes
                                                                // it as well.
                                                                sureDialogWidget.dismiss();
                                                            }

                                                            @Override
                                                            public void onFailure(Call<PlaceOrderData> call, Throwable t) {
                                                                ToastUtil.showSafeToast("下单失败");
                                                                if (sureDialogWidget != null) {
                                                                    sureDialogWidget.dismiss();
                                                                }
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            } else {
                                                // Path for orders with a non-zero price or with
                                                // goods of another type: the user picks a payment
                                                // method first.
                                                PayGoodsDialogWidget dialogWidget = new PayGoodsDialogWidget();
                                                dialogWidget.showLogin(getActivity(), orderListData.getTotalPrice(), new PayGoodsDialogWidget.OnDialogListener() {
                                                    @Override
                                                    public void onSure(int payType) {
                                                        // Dismissed before any request is made, so a failed
                                                        // reset or order shows only a toast.
                                                        dialogWidget.dismiss();
                                                        GoodsOrderDataYl.PayGoodsListBean payGoodsListBean = new GoodsOrderDataYl.PayGoodsListBean();
                                                        payGoodsListBean.setSellerId(orderListData.getSellerId());
                                                        payGoodsListBean.setSubMerOrderId(orderListData.getSubOrderId());
                                                        // Same cents conversion as in the points path. This
                                                        // value is serialized only after the sub-order id is
                                                        // replaced below.
                                                        payGoodsListBean.setSubOrderAmount((int) Math.round(orderListData.getTotalPrice() * 100));
                                                        List<GoodsOrderDataYl.PayGoodsListBean> payGoodsListBeans = new ArrayList<>();
                                                        payGoodsListBeans.add(payGoodsListBean);

                                                        // the pending order is reset first, which yields new order ids to pay with
                                                        resetWaitOrderStateCall = appApi.resetWaitOrderState(user.getToken(), orderListData.getOrderId(), orderListData.getSubOrderId());
                                                        resetWaitOrderStateCall.enqueue(new Callback<Result<Map<String, String>>>() {
                                                            @Override
                                                            public void onResponse(Call<Result<Map<String, String>>> call, Response<Result<Map<String, String>>> response) {
                                                                if (response.isSuccessful()) {
                                                                    Result<Map<String, String>> body1 = response.body();
                                                                    if (body1.isSuccess()) {
                                                                        Map<String, String> data = body1.getData();
                                                                        // The new ids are written into the row bean in
                                                                        // records, so later taps on this row use them.
                                                                        orderListData.setOrderId(data.get("orderIdNew"));
                                                                        orderListData.setSubOrderId(data.get("subOrderIdNew"));
                                                                        GoodsOrderParams orderPrams = new GoodsOrderParams();
                                                                        orderPrams.setOrderId(orderListData.getOrderId());
                                                                        // Maps the dialog's choice to the order's pay type:
                                                                        // 2 becomes 1 and any other value becomes 2. Below,
                                                                        // 1 opens WeChat and 2 opens Alipay, so choosing 2
                                                                        // in the dialog leads to WeChat.
                                                                        orderPrams.setPayType(payType == 2 ? 1 : 2);
                                                                        orderPrams.setTotalAmount((int) Math.round(orderListData.getTotalPrice() * 100));
                                                                        orderPrams.setOrderType(orderListData.getOrderType());
                                                                        // The list bean was built with the old sub-order id.
                                                                        // It must be updated before the JSON is made on the
                                                                        // next line, or the old id would be sent.
                                                                        payGoodsListBean.setSubMerOrderId(orderListData.getSubOrderId());
                                                                        orderPrams.setPayGoodsListStr(new Gson().toJson(payGoodsListBeans));

                                                                        placeOrderCall = appApi.placeOrder(user.getToken(), orderPrams);
                                                                        placeOrderCall.enqueue(new Callback<PlaceOrderData>() {
                                                                            @Override
                                                                            public void onResponse(Call<PlaceOrderData> call, Response<PlaceOrderData> response) {
                                                                                if (response.isSuccessful()) {
                                                                                    PlaceOrderData placeOrderData = response.body();
                                                                                    if (placeOrderData.isSuccess()) {
                                                                                        PlaceOrderData.DataBean payData = placeOrderData.getData();

                                                                                        // The gateway result is checked separately from the
                                                                                        // outer success flag. Only "SUCCESS" goes on to
                                                                                        // launch the pay app with the request map serialized
                                                                                        // as JSON.
                                                                                        if ("SUCCESS".equals(payData.getErrCode())) {
                                                                                            Map<String, String> appPayRequest = payData.getAppPayRequest();
                                                                                            String json = new Gson().toJson(appPayRequest);
                                                                                            if (orderPrams.getPayType() == 1) {
                                                                                                // Checks that the payment app is installed before
                                                                                                // handing it the request. Otherwise only a toast
                                                                                                // tells the user to install it.
                                                                                                if (IsInstallApp.isWeixinAvilible(getActivity())) {
                                                                                                    PayUtils.payWX(getActivity(), json);
                                                                                                } else {
                                                                                                    ToastUtil.showSafeToast("请先安装微信");
                                                                                                }
                                                                                            } else if (orderPrams.getPayType() == 2) {
                                                                                                if (IsInstallApp.checkAliPayInstalled(getActivity())) {
                                                                                                    PayUtils.payAliPay(getActivity(), json);
                                                                                                } else {
                                                                                                    ToastUtil.showSafeToast("请先安装支付宝");
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            String errMsg = payData.getErrMsg();
                                                                                            // Falls back to a generic message when the gateway
                                                                                            // gives no error text.
                                                                                            ToastUtil.showSafeToast(errMsg != null ? errMsg : "下单失败");
                                                                                        }
                                                                                    } else {
                                                                                        ToastUtil.showSafeToast(placeOrderData.getMessage());
                                                                                    }
                                                                                } else {
                                                                                    ToastUtil.showSafeToast("下单失败");
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFailure(Call<PlaceOrderData> call, Throwable t) {
                                                                                ToastUtil.showSafeToast("下单失败");

                                                                            }
                                                                        });
                                                                    } else {
                                                                        ToastUtil.showSafeToast(body1.getMessage());
                                                                    }
                                                                } else {
                                                                    ToastUtil.showSafeToast("重置订单失败");
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<Result<Map<String, String>>> call, Throwable t) {
                                                                ToastUtil.showSafeToast("重置订单失败");
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                });
                                                // Hides the balance option after the dialog is
                                                // shown, so only the choices that lead to pay types
                                                // 1 and 2 remain.
                                                dialogWidget.setBalanceVisible(false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onClickComment(int position, View view) {
                                        GoodsOrderListData.PageDataBean orderListData = records.get(position);
                                        Intent intent = new Intent(getActivity(), PublishCommentActivity.class);
                                        intent.putExtra("orderListData", orderListData);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClickConfirmGoods(int position, View view) {
                                        // The negative button has no listener, so cancelling just
                                        // closes the dialog.
                                        IOSDialog.getInstance(getActivity()).builder().setTitle("提示").setMsg("确认要收货吗？").setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Reads the row when the user confirms rather than
                                                // when the dialog opens, using the position captured
                                                // at tap time.
                                                GoodsOrderListData.PageDataBean orderListData = records.get(position);
                                                receiveGoodsCall = appApi.receiveGoods(user.getToken(), orderListData.getSubOrderId(), 9);
                                                receiveGoodsCall.enqueue(new Callback<Result<Object>>() {
                                                    @Override
                                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                        if (response.isSuccessful()) {
                                                            Result<Object> body1 = response.body();

                                                            if (body1.isSuccess()) {
                                                                // On success the list is not reloaded here. Instead
                                                                // the parent fragment reruns its search with the
                                                                // activity's current search text.
                                                                GoodsOrderFragment fragment = (GoodsOrderFragment) getParentFragment();
                                                                MyOrder2Activity activity = (MyOrder2Activity) fragment.getActivity();
                                                                fragment.search(activity.getSearchText());
                                                                ToastUtil.showSafeToast("确认收货成功");
                                                            } else {
                                                                ToastUtil.showSafeToast(body1.getMessage());
                                                            }
                                                        } else {
                                                            ToastUtil.showSafeToast("确认收货失败，请稍后再试");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                        ToastUtil.showSafeToast("确认收货失败，请稍后再试");
                                                    }
                                                });
                                            }
                                        }).show();
                                    }

                                    @Override
                                    public void onClickReturn(int position, View view) {
                                        // Fetches the goods that can be refunded for this
                                        // sub-order before showing the return dialog.
                                        GoodsOrderListData.PageDataBean orderListData = records.get(position);
                                        refundGoodsInfoCall = appApi.findRefundGoodsInfo(UserInfoConstants.getUser().getToken(), orderListData.getSubOrderId());
                                        refundGoodsInfoCall.enqueue(new Callback<Result<List<RefundGoodsInfo>>>() {
                                            @Override
                                            public void onResponse(Call<Result<List<RefundGoodsInfo>>> call, Response<Result<List<RefundGoodsInfo>>> response) {
                                                if (response.isSuccessful()) {
                                                    Result<List<RefundGoodsInfo>> body1 = response.body();
                                                    if (body1.isSuccess()) {
                                                        List<RefundGoodsInfo> goodsInfos = body1.getData();
                                                        // A new dialog for each request. Replacing the field
                                                        // makes onActivityResult forward photo results to
                                                        // this dialog.
                                                        returnedDialogWidget = new ReturnedDialogWidget();
                                                        returnedDialogWidget.setGoodsInfos(goodsInfos);
                                                        returnedDialogWidget.show(getActivity(), new ReturnedDialogWidget.OnDialogListener() {
                                                            @Override
                                                            public void onSure(RefundGoodsInfo refundGoodsInfo, Integer number, String describe, List<Object> urls, String name, String phone) {
                                                                // The listener object is shared by all rows, so the
                                                                // upload counter must start at zero for each
                                                                // submission.
                                                                count = 0;
                                                                // Collects the uploaded image URLs joined by commas,
                                                                // in the order the uploads finish.
                                                                StringBuilder imgs = new StringBuilder();

                                                                ReturnPayParams returnPayParams = new ReturnPayParams();
                                                                returnPayParams.setSellerId(refundGoodsInfo.getSellerId());
                                                                returnPayParams.setGoodsId(refundGoodsInfo.getGoodsId());
                                                                returnPayParams.setGoodsCount(refundGoodsInfo.getGoodsCount());
                                                                returnPayParams.setOrderId(orderListData.getOrderId());
                                                                returnPayParams.setSubOrderId(orderListData.getSubOrderId());
                                                                returnPayParams.setRefundAccount(refundGoodsInfo.getRefundAccount());
                                                                returnPayParams.setRefundDesc(describe);
                                                                returnPayParams.setRefundName(name);
                                                                returnPayParams.setRefundMobile(phone);
                                                                returnPayParams.setGoodsSpecId(refundGoodsInfo.getGoodsSpecId());
                                                                // The refund call is created here but sent only
                                                                // after every image has uploaded, or at once when
                                                                // there are no images. A Retrofit call can be
                                                                // enqueued only once.
                                                                addGoodsRefundCall = appApi.addGoodsRefund(user.getToken(), returnPayParams);
                                                                // With no images the refund is submitted immediately
                                                                // without a refundImg value.
                                                                if (urls.size() > 0) {
                                                                    // compress and upload every image, then submit the refund once all are uploaded
                                                                    Luban.with(getActivity()).load(urls).ignoreBy(512).setTargetDir(FileUtils.getDownloadDir()).filter(new CompressionPredicate() {
                                                                        @Override
                                                                        public boolean apply(String path) {
                                                                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                                                        }
                                                                    }).setCompressListener(new OnCompressListener() {
                                                                        @Override
                                                                        public void onStart() {

                                                                        }

                                                                        @Override
                                                                        public void onSuccess(File file) {
                                                                            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                                                            MultipartBody.Part filePart = MultipartBody.Part.createFormData("uploadFiles", file.getName(), requestBody);
                                                                            Call<Result<UploadFileData>> resultCall = appApi.uploadImg(4, filePart);
                                                                            // Tracked so that onDestroy can cancel uploads still
                                                                            // in flight.
                                                                            callList.add(resultCall);
                                                                            resultCall.enqueue(new Callback<Result<UploadFileData>>() {
                                                                                @Override
                                                                                public void onResponse(Call<Result<UploadFileData>> call, Response<Result<UploadFileData>> response) {

                                                                                    if (response.isSuccessful()) {
                                                                                        Result<UploadFileData> body = response.body();
                                                                                        if (body.isSuccess()) {
                                                                                            UploadFileData data = body.getData();
                                                                                            // Only successful uploads count. For example, with
                                                                                            // three images the third success brings count to 3
                                                                                            // and sends the refund with "url1,url2,url3". If any
                                                                                            // upload fails, count never reaches the total and
                                                                                            // the refund is not submitted; the user only sees
                                                                                            // the upload-failure toast.
                                                                                            count++;
                                                                                            // The comma is added only when the builder already
                                                                                            // holds a URL, so the string neither starts nor ends
                                                                                            // with one.
                                                                                            imgs.append((imgs.length() == 0 ? "" : ",") + data.getUrl());
                                                                                            if (count == urls.size()) {
                                                                                                // Set on the same params object that the refund call
                                                                                                // was built from, right before it is enqueued.
                                                                                                returnPayParams.setRefundImg(imgs.toString());
                                                                                                addGoodsRefundCall.enqueue(new Callback<Result<Object>>() {
                                                                                                    @Override
                                                                                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                                                                        if (response.isSuccessful()) {
                                                                                                            Result<Object> body = response.body();

                                                                                                            if (body.isSuccess()) {
                                                                                                                // Shows a confirmation. Its button closes both this
                                                                                                                // dialog and the return dialog, so a failed
                                                                                                                // submission leaves the return dialog open to retry.
                                                                                                                OKDialogWidget sureDialogWidget = new OKDialogWidget();
                                                                                                                sureDialogWidget.show((BaseActivity) getActivity(), "提示", "您提交的退款申请已收到，请耐心等待7个工作日，您也可以拨打客服电话进行咨询：000-0000-0000", new OnDialogListener() {
                                                                                                                    @Override
                                                                                                                    public void onSure() {
                                                                                                                        returnedDialogWidget.dismiss();
                                                                                                                        sureDialogWidget.dismiss();
                                                                                                                    }

                                                                                                                    @Override
                                                                                                                    public void onCancel() {

                                                                                                                    }
                                                                                                                });
                                                                                                                sureDialogWidget.setSureText("好的");
                                                                                                            } else {
                                                                                                                ToastUtil.showSafeToast(body.getMessage());
                                                                                                            }
                                                                                                        } else {
                                                                                                            ToastUtil.showSafeToast("申请失败");
                                                                                                        }
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                                                                        ToastUtil.showSafeToast("申请失败");
                                                                                                    }
                                                                                                });
                                                                                            }
                                                                                        } else {
                                                                                            ToastUtil.showSafeToast("图片上传失败：" + body.getMessage());
                                                                                        }

                                                                                    } else {
                                                                                        ToastUtil.showSafeToast("图片上传失败");
                                                                                    }
                                                                                    // Removed after any response, success or not, so
                                                                                    // callList holds only calls still waiting.
                                                                                    callList.remove(resultCall);
                                                                                }

                                                                                @Override
                                                                                public void onFailure(Call<Result<UploadFileData>> call, Throwable t) {
                                                                                    ToastUtil.showSafeToast("图片上传失败");
                                                                                    callList.remove(resultCall);
                                                                                }
                                                                            });
                                                                        }

                                                                        @Override
                                                                        public void onError(Throwable e) {

                                                                        }
                                                                    }).launch();
                                                                } else {
                                                                    // Same result handling as the image path, without a
                                                                    // refundImg value.
                                                                    addGoodsRefundCall.enqueue(new Callback<Result<Object>>() {
                                                                        @Override
                                                                        public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                                            if (response.isSuccessful()) {
                                                                                Result<Object> body = response.body();

                                                                                if (body.isSuccess()) {
                                                                                    OKDialogWidget sureDialogWidget = new OKDialogWidget();
                                                                                    sureDialogWidget.show((BaseActivity) getActivity(), "提示", "您提交的退款申请已收到，请耐心等待7个工作日，您也可以拨打客服电话进行咨询：000-0000-0000", new OnDialogListener() {
                                                                                        @Override
                                                                                        public void onSure() {
                                                                                            returnedDialogWidget.dismiss();
                                                                                            sureDialogWidget.dismiss();
                                                                                        }

                                                                                        @Override
                                                                                        public void onCancel() {

                                                                                        }
                                                                                    });
                                                                                    sureDialogWidget.setSureText("好的");
                                                                                } else {
                                                                                    ToastUtil.showSafeToast(body.getMessage());
                                                                                }
                                                                            } else {
                                                                                ToastUtil.showSafeToast("申请失败");
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                                            ToastUtil.showSafeToast("申请失败");
                                                                        }
                                                                    });
                                                                }
                                                            }

                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        });
                                                        // Routes the photo picker through this fragment, so
                                                        // its results arrive in onActivityResult and are
                                                        // passed back to the dialog's photo view.
                                                        returnedDialogWidget.getPhotoAddEditView().setOnSelectPhotoListener(new PhotoAddEditView.OnSelectPhotoListener() {
                                                            @Override
                                                            public void onSelectForResult(Intent intent, int requestCode) {
                                                                startActivityForResult(intent, requestCode);
                                                            }

                                                            @Override
                                                            public void onRequestPermissions(String[] permissions, int requestCode) {
                                                                ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
                                                            }
                                                        });
                                                    } else {
                                                        ToastUtil.showSafeToast(body1.getMessage());
                                                    }
                                                } else {
                                                    ToastUtil.showSafeToast("获取商品信息失败");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Result<List<RefundGoodsInfo>>> call, Throwable t) {
                                                ToastUtil.showSafeToast("获取商品信息失败");
                                            }
                                        });
                                    }
                                });
                                // Attaches the adapter only after the click listener is set, so
                                // rows are never bound without handlers.
                                rcvOrderList.setAdapter(myOrderListAdapter);
                                dbw.setLoadingDataVisiable(false);
                            } else {
                                // Append branch: used for load-more, and after a reset that
                                // cleared records in place. The new rows join the shared list the
                                // adapter already shows.
                                records.addAll(pageData);
                                // Keeps the decoration's count in step with the list, since it was
                                // created with the first page's size.
                                spacesItemDecoration.setCount(records.size());
                                myOrderListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }
                            records.size();
                            msgData.getTotal();
                        } else {
                            // Reached when the data object is null. Only the loading view is
                            // hidden and the list is left unchanged.
                            dbw.setLoadingDataVisiable(false);
                        }
                    } else {
                        // The server answered but reported failure, so load-more ends and the
                        // failure view replaces the loading view.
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
                // Skips all UI updates when the bound view is null, since the failure can arrive
                // after the view has been unbound.
                if (dbw != null) {
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }
        });
    }

    /**
     * Runs a new search with the given keyword. If the fragment has no context or view yet, it
     * only stores the keyword for initData. Otherwise it drops records so that the first page
     * builds a new adapter and decoration, re-enables refresh and load-more, and requests page 1
     * with the keyword.
     */
    public void refreshData(String searchText) {
        this.searchText = searchText;
        if (getContext() == null || dbw == null) return;
        // Set to null rather than cleared, so requestData takes the rebuild branch and replaces
        // the adapter, the layout manager and the spacing decoration.
        records = null;
        dbw.setLoadingDataVisiable(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Reset to 0 so that the increment in requestData asks for page 1.
        pageParams.setPageIndex(0);
        pageParams.setKeyword(searchText);
        requestData();
    }

    @Override
    public void onDestroy() {
        // isExecuted is true once a call has been enqueued. Only calls in that state are
        // cancelled, and the field is cleared afterwards.
        if (placeOrderCall != null && placeOrderCall.isExecuted()) {
            placeOrderCall.cancel();
            placeOrderCall = null;
        }
        if (receiveGoodsCall != null && receiveGoodsCall.isExecuted()) {
            receiveGoodsCall.cancel();
            receiveGoodsCall = null;
        }
        if (goodsOrderListCall != null && goodsOrderListCall.isExecuted()) {
            goodsOrderListCall.cancel();
            goodsOrderListCall = null;
        }
        if (loginByThirdCall != null && loginByThirdCall.isExecuted()) {
            loginByThirdCall.cancel();
            loginByThirdCall = null;
        }
        if (loginCall != null && loginCall.isExecuted()) {
            loginCall.cancel();
            loginCall = null;
        }
        if (resetWaitOrderStateCall != null && resetWaitOrderStateCall.isExecuted()) {
            resetWaitOrderStateCall.cancel();
            resetWaitOrderStateCall = null;
        }
        if (refundGoodsInfoCall != null && refundGoodsInfoCall.isExecuted()) {
            refundGoodsInfoCall.cancel();
            refundGoodsInfoCall = null;
        }
        if (addGoodsRefundCall != null && addGoodsRefundCall.isExecuted()) {
            addGoodsRefundCall.cancel();
            addGoodsRefundCall = null;
        }
        // Cancels image uploads that have not finished. Finished ones were already removed from
        // the list.
        if (callList != null && callList.size() > 0) for (Call call : callList) {
            call.cancel();
        }
        // Matches the registration in initData. It runs before super.onDestroy, while the context
        // is still reachable.
        if (receiver != null) getContext().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after a pause, so the first resume does not reload. Returning from detail,
        // logistics, comment or pay screens triggers autoRefresh, which runs the same reset as a
        // pull-to-refresh.
        if (isLeave) {
            refreshLayout.autoRefresh();
            isLeave = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the fragment has left the foreground, so the next onResume reloads.
        isLeave = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes a return dialog has been shown. Its photo picker is the only thing here started
        // with startActivityForResult, so results are handed to its photo view.
        returnedDialogWidget.getPhotoAddEditView().doResult(requestCode, resultCode, data);
    }

    private void payBalance(Map<String, String> stringStringMap) {
    }

    /**
     * Reloads the list when the pay-success broadcast arrives, so a paid order moves out of the
     * unpaid tab without the user refreshing by hand.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.gartebex.yoga.action_pay_success".equals(action)) {
                // Same reset as pull-to-refresh: no-more-data cleared, msgData null, records
                // cleared in place, page index 0 and the adapter notified, followed by a request
                // for page 1.
                refreshLayout.resetNoMoreData();
                msgData = null;
                if (records != null) records.clear();
                pageParams.setPageIndex(0);
                if (myOrderListAdapter != null) myOrderListAdapter.notifyDataSetChanged();
                dbw.setLoadingDataVisiable(true);
                requestData();
            }
        }
    }

}
