/*
 * Shows a paged list of the user's orders, filtered by one order state, in a RecyclerView inside a
 * pull-to-refresh layout, with DataBuildWidget switching between loading, empty and failure views.
 * initData sets the filter and empty-list tip, installs the refresh/load-more listener and makes
 * the first request. requestData is the one path that advances the page index, and it either
 * builds the adapter (when records is null) or appends the new page. Tapping an unpaid order
 * places an order and hands off by pay type to PayUtils or to payBalance, whose success re-logs
 * the user in and reloads the list. refreshData and a pay-success EventBus string restart from
 * page one, and onDestroy unregisters and cancels pending calls.
 */
package cn.gartebex.yoga.ui.fragment.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.MyOrderListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.BindLoginData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.OrderListData;
import cn.gartebex.yoga.entity.PageData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.LoginParams;
import cn.gartebex.yoga.entity.param.OrderPageParams;
import cn.gartebex.yoga.entity.param.OrderVM;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.dialog.PayDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.PayVipDialogWidget;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.pay.PayUtils;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderFragment extends BaseFragment {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_order_list)
    RecyclerView rcvOrderList;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    /**
     * Latest list request; every requestData call overwrites it, and onDestroy cancels it.
     */
    private Call<Result<PageData<OrderListData>>> orderPageListCall;
    /**
     * Created on the first non-empty response that finds records null, then reused while pages are
     * appended.
     */
    private MyOrderListAdapter myOrderListAdapter;
    /**
     * Carries the current item count; a new one replaces the old whenever the adapter is rebuilt,
     * so decorations never pile up.
     */
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * All loaded orders. Null means the next non-empty response rebuilds the adapter; otherwise
     * later pages are appended to it.
     */
    private List<OrderListData> records;
    /**
     * One request object reused for every page, holding the state filter, keyword and page index.
     */
    private OrderPageParams pageParams;
    /**
     * Sent to the server as the order-state filter and also picks the empty-list tip. It stays 0
     * when the no-arg constructor is used and no arguments were kept.
     */
    private int state;
    /**
     * Last page response. It is null before the first load and after onRefresh, which makes
     * load-more do nothing and makes requestData finish the refresh animation.
     */
    private PageData<OrderListData> msgData;
    /**
     * Keyword from refreshData; initData copies it into pageParams only when it is non-null.
     */
    private String searchText;
    /**
     * Kept, like the calls below, only so onDestroy can cancel it.
     */
    private Call<Result<Object>> unifiedOrderCall;
    private Call<Result> balanceNotifyOrderCall;
    private Call<Result<LoginData>> loginCall;
    private Call<Result<LoginData>> loginByThirdCall;


    public MyOrderFragment() {}

    /**
     * When the system recreates a fragment it uses the no-arg constructor, so the state passed here
     * is also kept in the arguments, which initData reads back.
     */
    public MyOrderFragment(int state) {
        this.state = state;
        Bundle arguments = new Bundle();
        arguments.putInt("state", state);
        setArguments(arguments);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_my_order);
        // Paired with the unregister in onDestroy; msg receives String events while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Arguments win over the field, so the state survives recreation through the no-arg
        // constructor.
        if (getArguments() != null) state = getArguments().getInt("state");
        dbw.setLoadingDataVisiable(true);

        // Picks the empty-list tip by state; any state not listed here sets no tip.
        switch (state) {
            case 0:
                dbw.setEmptyListTip("暂时没有吖！\r\n赶紧去买买买吧~~~");
                break;
            case 1:
                dbw.setEmptyListTip("做的真棒！\r\n暂时没有要付款的呢~~~");
                break;
            case 4:
                dbw.setEmptyListTip("暂时没有吖！\r\n都已经为您发货了~~~");
                break;
            case 5:
                dbw.setEmptyListTip("暂时没有吖！\r\n地主家也没有要收货的了~~~");
                break;
            case 6:
                dbw.setEmptyListTip("不放弃任何一个！\r\n都已经评价了~~~");
                break;
        }

        refreshLayout.setEnableRefresh(true);//启用刷新
        // A fresh request object carrying the state filter and any keyword stored by an earlier
        // refreshData call.
        pageParams = new OrderPageParams(0);
        pageParams.setState(state);
        if (searchText != null) {
            pageParams.setKeyword(searchText);
        }
        requestData();

        // Both gestures end in requestData, which advances the page index before sending.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //请求网络
                if (records == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Stops only when more records are held than the server total; the equal case is
                // already handled in requestData by switching load-more off.
                if (records.size() > msgData.getTotal()) {//如过已经加载完
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.resetNoMoreData();//恢复被setNoMoreData()的数据
                refreshLayout.setEnableLoadMore(true);
                // With msgData null, requestData finishes the refresh animation, and the index set
                // to 0 becomes 1 there, so page 1 is fetched again.
                msgData = null;
                if (records != null) {
                    records.clear();
                }
                pageParams.setPageIndex(0);
                // The adapter exists only after a first non-empty response; notifying it empties
                // the visible list before new data arrives.
                if (myOrderListAdapter != null) {
                    myOrderListAdapter.notifyDataSetChanged();
                }
                dbw.setLoadingDataVisiable(true);
                requestData();
            }
        });
    }

    private void requestData() {
        // True on the first load and right after onRefresh, so the refresh animation is finished here.
        if (msgData == null) {
            refreshLayout.finishRefresh();
        }
        // The page always moves forward before sending. Example: after onRefresh sets 0, this
        // request asks for page 1 and the next load-more for page 2.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        LoginData loginUser = UserInfoConstants.getUser();
        orderPageListCall = appApi.getOrderPageList(loginUser.getToken(), pageParams);
        orderPageListCall.enqueue(new Callback<Result<PageData<OrderListData>>>() {
            @Override
            public void onResponse(Call<Result<PageData<OrderListData>>> call, Response<Result<PageData<OrderListData>>> response) {
                // HTTP errors, unsuccessful Results and transport failures all end alike: footer
                // spinner stopped, loading view hidden, failure view shown.
                if (response.isSuccessful()) {
                    Result<PageData<OrderListData>> result = response.body();
                    if (result.isSuccess()) {
                        msgData = result.getData();
                        // Only a load-more has records already, so only then is the footer spinner
                        // finished.
                        if ((records != null) && (records.size() > 0)) {
                            refreshLayout.finishLoadMore();
                        }
                        // A null page or a total of 0 shows the empty view instead of touching the
                        // list.
                        if ((msgData != null) && (msgData.getTotal() > 0)) {//有数据
                            List<OrderListData> orderListRecords = msgData.getRecords();
                            // records is null on the first load and after refreshData, so the
                            // list, decoration, layout manager and adapter are all set up anew.
                            if (records == null) {
                                records = orderListRecords;
                                if (spacesItemDecoration != null) {
                                    rcvOrderList.removeItemDecoration(spacesItemDecoration);
                                }
                                // Spacing of 11dp, converted to pixels, and the item count for the
                                // decoration.
                                spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), records.size());
                                rcvOrderList.addItemDecoration(spacesItemDecoration);
                                rcvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                myOrderListAdapter = new MyOrderListAdapter(records);
                                // The listener reads records by position, so it also reaches
                                // orders from pages appended later.
                                myOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        LoginData user = UserInfoConstants.getUser();
                                        // Taps do nothing while no user is stored; the token of
                                        // this user is used for the order request.
                                        if (user != null) {
                                            OrderListData orderListData = records.get(position);
                                            //需要支付才去弹框支付
                                            if (orderListData.getState() == 1) {
                                                // The dialog flag is false only for jhiType 1 and
                                                // true for every other type.
                                                PayDialogWidget payDialogWidget = new PayDialogWidget(orderListData.getJhiType() == 1 ? false : true);
                                                payDialogWidget.showLogin(getActivity(), orderListData.getSum(), new PayDialogWidget.OnDialogListener() {
                                                    @Override
                                                    public void onSure(int payType) {
                                                        payDialogWidget.dismiss();
                                                        // Built from the tapped order: its type, its sum as
                                                        // a float, the chosen pay type, the course id as
                                                        // text and the order number.
                                                        OrderVM orderVM = new OrderVM();
                                                        orderVM.setOrderType(orderListData.getJhiType());
                                                        orderVM.setAmount((float) orderListData.getSum());
                                                        orderVM.setPaymentPlatformType(payType);
                                                        orderVM.setCourseId(String.valueOf(orderListData.getCourseId()));
                                                        orderVM.setOrderNo(orderListData.getNum());
                                                        unifiedOrderCall = appApi.unifiedOrder(user.getToken(), orderVM);
                                                        unifiedOrderCall.enqueue(new Callback<Result<Object>>() {
                                                            @Override
                                                            public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                                if (response.isSuccessful()) {
                                                                    Result<Object> result = response.body();
                                                                    if (result.isSuccess()) {
                                                                        // The shape of the Result data depends on payType. 1
                                                                        // gives a map whose orderInfo string goes to
                                                                        // PayUtils.payV2, 2 gives a map whose
                                                                        // wxPayAppOrderResult map goes to PayUtils.wxPay,
                                                                        // and any other type gives a string map passed to
                                                                        // payBalance.
                                                                        if (payType == 1) {
                                                                            Map<String, Object> data = (Map<String, Object>) result.getData();
                                                                            PayUtils.payV2(getActivity(), (String) data.get("orderInfo"));
                                                                        } else if (payType == 2) {
                                                                            Map<String, Object> data = (Map<String, Object>) result.getData();
                                                                            Map<String, String> wxPayAppOrderResult = (Map<String, String>) data.get("wxPayAppOrderResult");
                                                                            PayUtils.wxPay(wxPayAppOrderResult);
                                                                        } else {// 余额支付
                                                                            Map<String, String> data = (Map<String, String>) result.getData();
                                                                            payBalance(data, orderListData);
                                                                        }
                                                                    } else {
                                                                        ToastUtil.showSafeToast(result.getMessage());
                                                                    }
                                                                } else {
                                                                    ToastUtil.showSafeToast("购买失败，请重新充值");
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                                ToastUtil.showSafeToast("下单失败");
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            } else if (orderListData.getState() == 2 && orderListData.getJhiType() == 3) {
                                                // Only paid orders (state 2) of jhiType 3 open the
                                                // course detail; other taps fall through and do
                                                // nothing.
                                                Intent intent = new Intent(mActivity, CourseItemDetailActivity.class);
                                                // The course id is text here and must parse as an
                                                // int, or Integer.parseInt throws
                                                // NumberFormatException.
                                                intent.putExtra("course_id", Integer.parseInt(orderListData.getCourseId()));
                                                mActivity.startActivity(intent);
                                            }
                                        }
                                    }
                                });
                                rcvOrderList.setAdapter(myOrderListAdapter);
                                dbw.setLoadingDataVisiable(false);
                            } else {
                                // Later pages are appended, and the decoration count is kept equal
                                // to the list size.
                                records.addAll(orderListRecords);
                                spacesItemDecoration.setCount(records.size());
                                myOrderListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }

                            // Load-more is switched off once the held records reach the server
                            // total. Example: total 12 arriving as pages of 10 and 2 gives 12
                            // after the second page.
                            if (records.size() >= msgData.getTotal()) {//全部加载完成
                                refreshLayout.setEnableLoadMore(false);//关闭加载更多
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
            public void onFailure(Call<Result<PageData<OrderListData>>> call, Throwable t) {
                // When dbw is null, a late failure leaves the views untouched.
                if (dbw != null) {
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }
        });
    }

    /**
     * Confirms a balance payment for an order just placed by unifiedOrder. data must hold that
     * call's outTradeNo; the dialog shows the product name and sum, and a loading popup covers the
     * notify request.
     */
    private void payBalance(Map<String, String> data, OrderListData orderListData) {
        PayVipDialogWidget dialogWidget = new PayVipDialogWidget();
        LoadingPopupView loadingPopupView = new XPopup.Builder(getActivity()).asLoading();
        dialogWidget.showLogin(getActivity(), orderListData.getProductName() + "的价格为", orderListData.getSum(), new PayVipDialogWidget.OnDialogListener() {
            @Override
            public void onSure(int payType) {
                // Shown before the request and dismissed on every response and failure path.
                loadingPopupView.show();
                dialogWidget.dismiss();

                Map map = new HashMap();
                // The trade number from unifiedOrder ties this payment to the order just placed;
                // the order sum goes as totalAmount.
                map.put("outTradeNo", data.get("outTradeNo"));
                map.put("pw", "");
                map.put("tk", "");
                map.put("totalAmount", orderListData.getSum());
                balanceNotifyOrderCall = appApi.balanceNotifyOrder(UserInfoConstants.getUser().getToken(), map);
                balanceNotifyOrderCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        loadingPopupView.dismiss();
                        if (response.isSuccessful()) {
                            Result result = response.body();
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("支付成功");
                                // On success, the stored user is refreshed, other screens are told
                                // through MyUserEvent, and the list shows page 1 again, as on refresh.
                                regetLoginInfo();
                                EventBus.getDefault().post(new MyUserEvent());
                                // The index 0 becomes 1 in requestData, so the list restarts at
                                // page 1 with load-more enabled again and shows the paid order's
                                // new state.
                                refreshLayout.setEnableLoadMore(true);
                                records.clear();
                                myOrderListAdapter.notifyDataSetChanged();
                                pageParams.setPageIndex(0);
                                requestData();
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("余额支付失败");
                        }
                        dialogWidget.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        loadingPopupView.dismiss();
                        ToastUtil.showSafeToast("余额支付失败");
                        dialogWidget.dismiss();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Logs in again so the stored user reflects the payment. Password users (loginType 0) resend
     * the stored username and password with the saved lng_lat value, which may be null. Other
     * users replay the third-party login JSON saved under third_login_params. A successful
     * response overwrites the stored user through saveUser.
     */
    private void regetLoginInfo() {
        int loginType = UserInfoConstants.getUser().getLoginType();
        if (loginType == 0) {//账号密码登陆
            String lngLat = SPUtils.getString("lng_lat", null);
            LoginParams loginParams = new LoginParams();
            loginParams.setUsername(UserInfoConstants.getUsername());
            loginParams.setPassword(UserInfoConstants.getPasw());
            loginParams.setLngLat(lngLat);
            loginCall = appApi.login(loginParams);
            loginCall.enqueue(new Callback<Result<LoginData>>() {
                @Override
                public void onResponse(Call<Result<LoginData>> call, Response<Result<LoginData>> response) {
                    if (response.isSuccessful()) {
                        Result<LoginData> result = response.body();
                        if (result.isSuccess()) {
                            LoginData loginData = result.getData();
                            UserInfoConstants.saveUser(loginData);
                        } else {
                            ToastUtil.showSafeToast(result.getMessage());
                        }
                    } else {
                        ToastUtil.showSafeToast("服务器异常");
                    }
                }

                @Override
                public void onFailure(Call<Result<LoginData>> call, Throwable t) {
                    ToastUtil.showSafeToast("网络或服务器异常");
                }
            });

        } else {//第三方登陆
            String multiPartBodyLoginJson = SPUtils.getString("third_login_params", null);
            // Without saved third-party params there is nothing to replay, so the stored user
            // stays as it was.
            if (multiPartBodyLoginJson == null) return;
            BindLoginData bindLoginData = new Gson().fromJson(multiPartBodyLoginJson, BindLoginData.class);
            loginByThirdCall = appApi.loginByThird(bindLoginData);
            loginByThirdCall.enqueue(new Callback<Result<LoginData>>() {
                @Override
                public void onResponse(Call<Result<LoginData>> call, Response<Result<LoginData>> response) {
                    if (response.isSuccessful()) {
                        Result<LoginData> result = response.body();
                        if (result.isSuccess()) {
                            LoginData loginData = result.getData();
                            UserInfoConstants.saveUser(loginData);
                        } else {
                            ToastUtil.showSafeToast("服务器异常");
                        }
                    } else {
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
     * Restarts the list with a new keyword. The keyword is always stored, so initData picks it up
     * if the view is not ready yet. Otherwise records is set to null so the next response rebuilds
     * the adapter, and the index 0 becomes 1 in requestData.
     */
    public void refreshData(String searchText) {
        this.searchText = searchText;
        if ((getContext() != null) && (dbw != null)) {
            records = null;
            dbw.setLoadingDataVisiable(true);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            pageParams.setPageIndex(0);
            pageParams.setKeyword(searchText);
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in initView, so msg no longer receives events.
        EventBus.getDefault().unregister(this);
        // Each call is cancelled only if it was enqueued, and its reference is dropped;
        // super.onDestroy runs after all of them.
        if (orderPageListCall != null && orderPageListCall.isExecuted()) {
            orderPageListCall.cancel();
            orderPageListCall = null;
        }
        if (loginByThirdCall != null && loginByThirdCall.isExecuted()) {
            loginByThirdCall.cancel();
            loginByThirdCall = null;
        }
        if (loginCall != null && loginCall.isExecuted()) {
            loginCall.cancel();
            loginCall = null;
        }
        if (balanceNotifyOrderCall != null && balanceNotifyOrderCall.isExecuted()) {
            balanceNotifyOrderCall.cancel();
            balanceNotifyOrderCall = null;
        }
        if (unifiedOrderCall != null && unifiedOrderCall.isExecuted()) {
            unifiedOrderCall.cancel();
            unifiedOrderCall = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread for every String posted to EventBus. Only the pay-success action
     * string reloads the list, through refreshData with an empty keyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msg(String event) {
        if (event.equals("cn.gartebex.yoga.action_pay_success")) {
            refreshData("");
        }
    }
}
