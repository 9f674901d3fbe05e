/*
 * Shows a checkout screen for an order summary passed in through the intent, lets the user pick a
 * delivery address and a coupon per item, and then creates and pays for the order through Retrofit
 * calls on appApi. initData reads the PreGoodsOrdersData and CloseAccountParams extras, fills the
 * totals and binds SubmitOrderListAdapter. The adapter's coupon map, keyed by seller group index
 * and then item index, is the state that coupon lookup, calcTotoalPrice and order building all
 * read. Submitting posts the order, then either confirms a points exchange or opens a payment
 * dialog before placing it. Picking an address (request code 16) reloads the summary through
 * requestOrderList, other activity results are read as payment outcomes, and onDestroy cancels
 * pending calls.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.SubmitOrderListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.AddressData;
import cn.gartebex.yoga.entity.GoodsDetailCouponData;
import cn.gartebex.yoga.entity.GoodsOrderData;
import cn.gartebex.yoga.entity.PlaceOrderData;
import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.CloseAccountParams;
import cn.gartebex.yoga.entity.param.GoodsDetailCouponParams;
import cn.gartebex.yoga.entity.param.GoodsPayParams;
import cn.gartebex.yoga.entity.param.PlaceOrderParams;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.couponselector.CouponListAdapter;
import cn.gartebex.yoga.ui.widget.couponselector.CouponSelectFragment;
import cn.gartebex.yoga.ui.widget.dialog.PayGoodsDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.pay.PayUtils;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitIntegralOrderActivityZfbBaks extends BaseActivity {
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_order_list)
    RecyclerView rcvOrderList;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_address_list)
    ConstraintLayout llAddressList;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Request used to reload the order summary; it comes from the "params" extra, and
     * requestOrderList writes the chosen delivery id into it before each reload, so it is needed
     * whenever an address is picked.
     */
    private CloseAccountParams params;

    /**
     * Current order summary: initData takes it from the intent and requestOrderList replaces it;
     * its total price is the base that calcTotoalPrice and the submitted deduction subtract
     * coupons from.
     */
    private PreGoodsOrdersData preGoodsOrdersData;
    /**
     * Calls are kept in fields so onDestroy can cancel any that have been started.
     */
    private Call<Result<PreGoodsOrdersData>> preGoodsOrdersCall;
    private AddressData.PageDataBean selectedAddress;
    private Call<Result<GoodsOrderData>> addGoodsOrderCall;
    private Call<PlaceOrderData> placeOrderDataCall;
    private Call<Result<List<GoodsDetailCouponData>>> goodsDetailCouponsCall;
    /**
     * Seller groups shown in the list; an index into this list is the "level" key of the adapter's
     * coupon map, and an index into a group's item list is the inner key.
     */
    private List<PreGoodsOrdersData.GoodsReadyOrderVoListBean> goodsReadyOrderVoList;
    private SubmitOrderListAdapter submitOrderListAdapter;
    /**
     * Kept so requestOrderList can attach the same coupon handler to the adapter it rebuilds.
     */
    private SubmitOrderListAdapter.OnItemClickListener onItemClickListener;
    /**
     * Kept so the previous decoration can be removed before a new one is added on reload;
     * otherwise the item spacing would be applied again on top of the old one.
     */
    private SpacesItemDecoration spacesItemDecoration;
    private Call<Result<Object>> goodsIntegralPayCall;

    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        // The header's return button simply closes the screen without any result.
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Both extras are read as Serializable; only the summary is required here, while params is
        // used only once an address is chosen.
        preGoodsOrdersData = (PreGoodsOrdersData) getIntent().getSerializableExtra("data");
        params = (CloseAccountParams) getIntent().getSerializableExtra("params");
        // Without a summary nothing can be shown, so the screen shows an error toast and closes;
        // the return keeps the rest of setup from running on a finishing activity.
        if (preGoodsOrdersData == null) {
            ToastUtil.showSafeToast("系统错误");
            finish();
            return;
        }
        //默认地址
        String addressJson = SPUtils.getString("default_select_address", null);
        // The saved default address is stored as JSON under "default_select_address"; when present
        // it is parsed and shown, otherwise selectedAddress stays null and the submit button
        // refuses to proceed until one is picked.
        if (addressJson != null) {
            selectedAddress = new Gson().fromJson(addressJson, AddressData.PageDataBean.class);
            tvReceiver.setText(selectedAddress.getDeliveryName());
            tvMobile.setText(selectedAddress.getDeliveryTel());
            tvAddress.setText(selectedAddress.getDeliveryDistrict() + selectedAddress.getDeliveryAddress());
        }
        // Opens the address list with request code 16; onActivityResult matches that code to take
        // the returned "selected" address.
        llAddressList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                startActivityForResult(intent, 16);
            }
        });

        // A null group list is replaced by an empty one so the decoration and adapter below can
        // read its size.
        goodsReadyOrderVoList = preGoodsOrdersData.getGoodsReadyOrderVoList();
        if (goodsReadyOrderVoList == null) {
            goodsReadyOrderVoList = new ArrayList<>();
        }

        tvTotalCount.setText("共" + preGoodsOrdersData.getTotalNum() + "件，");
        // The header shows the points total, formatted by ArithmeticUtils.getScaleData with a
        // scale of 0.
        tvTotalPrice.setText("积分" + ArithmeticUtils.getScaleData(preGoodsOrdersData.getTotalIntegralCount(), 0));

        // Spacing is 11dp converted to pixels, and the decoration is also given the number of
        // groups.
        spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsReadyOrderVoList.size());
        // With no item animator, rows rebinding after a coupon change do not play the default
        // change animation.
        rcvOrderList.setItemAnimator(null);
        rcvOrderList.addItemDecoration(spacesItemDecoration);
        rcvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        submitOrderListAdapter = new SubmitOrderListAdapter(goodsReadyOrderVoList, getActivity());
        // The listener is stored in onItemClickListener as it is passed in, so the rebuilt adapter
        // in requestOrderList reuses this same handler.
        submitOrderListAdapter.setOnItemClickListener(onItemClickListener = new SubmitOrderListAdapter.OnItemClickListener() {
            @Override
            public void onCouponsSelect(int level, int position, View view) {
                PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean item = goodsReadyOrderVoList.get(level).getGoodsSpecInfoList().get(position);
                GoodsDetailCouponParams params = new GoodsDetailCouponParams();
                params.setGoodsId(item.getGoodsId());
                params.setNewPrice(item.getNewPrice());
                params.setNum(item.getNum());
                // Collects every coupon already chosen on any item in any group, including one
                // already on this item, as couponId and source type pairs; they are sent to the
                // server as a single JSON string in the query.
                List<GoodsDetailCouponParams.SelectedCoupon> couponsSelect = new ArrayList<>();
                Map<Integer, Map<Integer, GoodsDetailCouponData>> couponsMap = submitOrderListAdapter.getCouponsMap();
                Iterator<Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>>> entries = couponsMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>> entry = entries.next();
                    Map<Integer, GoodsDetailCouponData> couponDataMap = entry.getValue();
                    Iterator<Map.Entry<Integer, GoodsDetailCouponData>> entries2 = couponDataMap.entrySet().iterator();
                    while (entries2.hasNext()) {
                        Map.Entry<Integer, GoodsDetailCouponData> item2 = entries2.next();
                        GoodsDetailCouponData couponData = item2.getValue();
                        GoodsDetailCouponParams.SelectedCoupon selectedCoupon = new GoodsDetailCouponParams.SelectedCoupon();
                        selectedCoupon.setCouponId(couponData.getCouponId());
                        selectedCoupon.setCouponSourceType(couponData.getCouponSourceType());
                        couponsSelect.add(selectedCoupon);
                    }

                }
                params.setSelectedCoupons(new Gson().toJson(couponsSelect));
                // The lookup uses the logged-in user's token; the call is stored so onDestroy can
                // cancel it.
                goodsDetailCouponsCall = appApi.findGoodsCoupons(UserInfoConstants.getUser().getToken(), params);
                goodsDetailCouponsCall.enqueue(new Callback<Result<List<GoodsDetailCouponData>>>() {
                    @Override
                    public void onResponse(Call<Result<List<GoodsDetailCouponData>>> call, Response<Result<List<GoodsDetailCouponData>>> response) {
                        if (response.isSuccessful()) {
                            Result<List<GoodsDetailCouponData>> result = response.body();
                            if (result.isSuccess()) {
                                List<GoodsDetailCouponData> items= result.getData();
                                // A null or empty coupon list ends the lookup quietly, with no
                                // selector and no message.
                                if (items == null || items.size() <= 0) {
                                    return;
                                }
                                // The position the user confirms in the selector indexes this same
                                // items list.
                                CouponSelectFragment fragment = CouponSelectFragment.show(getActivity(), items);
                                fragment.setOnItemCheckedListener(new CouponListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemChecked(int checkedPosition, boolean isChecked) {
                                    }

                                    @Override
                                    public void onClickSure(int checkedPosition, View sureView) {
                                        // addCoupon records the coupon under (level, position),
                                        // and the total is then recomputed from the whole map; for
                                        // example a total of 300 with chosen reductions of 20 and
                                        // 15 gives 265.0, displayed as ¥265.0.
                                        GoodsDetailCouponData couponDta = items.get(checkedPosition);
                                        submitOrderListAdapter.addCoupon(level, position, couponDta);
                                        double nTotalPrice = calcTotoalPrice();
                                        tvTotalPrice.setText("¥" + nTotalPrice);
                                        ((TextView) view).setText("满" + couponDta.getMinPrice() + "减" + couponDta.getReducePrice());
                                        tvTotalCount.setText("共" + preGoodsOrdersData.getTotalNum() + "件，");
                                        fragment.dismiss();
                                    }
                                });
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            // Both an HTTP error and a network failure show the same fetch-failed
                            // toast.
                            ToastUtil.showSafeToast("获取失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<GoodsDetailCouponData>>> call, Throwable t) {
                        ToastUtil.showSafeToast("获取失败");
                    }
                });
            }

            // Row clicks need no action on this screen.
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        rcvOrderList.setAdapter(submitOrderListAdapter);
        //提交订单
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验是否设置收货地址
                if (selectedAddress == null) {
                    ToastUtil.showSafeToast("请先设置收货地址");
                    return;
                }
                // A loading popup covers the wait for order creation; each branch of the callback
                // below dismisses it.
                LoadingPopupView loadingPopupView = new XPopup.Builder(SubmitIntegralOrderActivityZfbBaks.this).asLoading().setTitle("加载中");
                loadingPopupView.show();
                final GoodsPayParams payParams = new GoodsPayParams();
                // orderAccount is the list total minus every chosen coupon's reduction, taken from
                // calcTotoalPrice.
                double orderAccount = calcTotoalPrice();
                payParams.setOrderAccount(orderAccount);
                payParams.setTotalNum(preGoodsOrdersData.getTotalNum());
                payParams.setGoodsDeliveryId(selectedAddress.getId());
                // The deduction is the summary's own discount plus what the coupons took off; for
                // example a total price of 300, a discount of 10 and a coupon-adjusted total of
                // 265 give 10 + (300 - 265) = 45.
                payParams.setDeductionAccount(ArithmeticUtils.add(preGoodsOrdersData.getTotalDiscountPrice(),
                        ArithmeticUtils.sub(ArithmeticUtils.getDouble(preGoodsOrdersData.getTotalPrice()), orderAccount)));
                payParams.setTotalIntegralCount(preGoodsOrdersData.getTotalIntegralCount());
                // isGoodsCart falls back to 1 when the caller passed none.
                payParams.setIsGoodsCart(getIntent().getIntExtra("isGoodsCart",1));
                //商品组
                List<GoodsPayParams.GoodsOrderSellerReqParamsStrBean> goodsOrderSellerReqParamsStr = new ArrayList<>();
                // g and p are the same indices the adapter uses as coupon map keys, so each item
                // here is matched with the coupon chosen on its own row.
                for (int g = 0; g < preGoodsOrdersData.getGoodsReadyOrderVoList().size(); g++) {
                    PreGoodsOrdersData.GoodsReadyOrderVoListBean goodsReadyOrderVo = preGoodsOrdersData.getGoodsReadyOrderVoList().get(g);
                    GoodsPayParams.GoodsOrderSellerReqParamsStrBean sellerBean = new GoodsPayParams.GoodsOrderSellerReqParamsStrBean();
                    sellerBean.setSellerId(goodsReadyOrderVo.getSellerId());
                    //商品
                    List<GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean> goodsSpecInfoListStr = new ArrayList<>();
                    List<PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean> goodsSpecInfoList = goodsReadyOrderVo.getGoodsSpecInfoList();
                    for (int p = 0; p < goodsSpecInfoList.size(); p++) {
                        PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean goodsSpecInfoListBean = goodsSpecInfoList.get(p);
                        GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean goodsSpecInfoListStrBean = new GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean();
                        goodsSpecInfoListStrBean.setGoodsId(goodsSpecInfoListBean.getGoodsId());
                        goodsSpecInfoListStrBean.setCount(goodsSpecInfoListBean.getNum());
                        goodsSpecInfoListStrBean.setGoodsSpecId(goodsSpecInfoListBean.getSpecId());
                        Map<Integer, Map<Integer, GoodsDetailCouponData>> couponsMap = submitOrderListAdapter.getCouponsMap();
                        // A group with no chosen coupons leaves selectedCoupon unset on its items,
                        // while in a group that has some, an item without one gets an explicit
                        // null.
                        Map<Integer, GoodsDetailCouponData> couponDataMap = couponsMap.get(g);
                        if (couponDataMap != null) {
                            GoodsDetailCouponData couponData = couponDataMap.get(p);
                            GoodsDetailCouponParams.SelectedCoupon selectedCoupon = null;
                            if (couponDataMap != null && couponData != null) {
                                selectedCoupon = new GoodsDetailCouponParams.SelectedCoupon();
                                selectedCoupon.setCouponId(couponData.getCouponId());
                                selectedCoupon.setCouponSourceType(couponData.getCouponSourceType());
                            }
                            goodsSpecInfoListStrBean.setSelectedCoupon(selectedCoupon);
                        }
                        goodsSpecInfoListStr.add(goodsSpecInfoListStrBean);
                    }
                    sellerBean.setGoodsSpecInfoListStr(goodsSpecInfoListStr);
                    goodsOrderSellerReqParamsStr.add(sellerBean);
                }
                // The nested seller and item list is sent as one JSON string field.
                payParams.setGoodsOrderSellerReqParamsStr(new Gson().toJson(goodsOrderSellerReqParamsStr));
                // The "is_live" extra sends 2 when true and 1 otherwise, defaulting to 1 when
                // absent.
                payParams.setIsBroadcast(getIntent().getBooleanExtra("is_live", false) ? 2 : 1);
                addGoodsOrderCall = appApi.addGoodsOrder(UserInfoConstants.getUser().getToken(), payParams);
                addGoodsOrderCall.enqueue(new Callback<Result<GoodsOrderData>>() {
                    @Override
                    public void onResponse(Call<Result<GoodsOrderData>> call, Response<Result<GoodsOrderData>> response) {
                        // Dismissed first so the loader clears whatever the outcome.
                        loadingPopupView.dismiss();
                        if (response.isSuccessful()) {
                            Result<GoodsOrderData> result = response.body();
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("创建订单成功");
                                GoodsOrderData goodsOrderData = result.getData();
                                // 金额为 0 且需要积分时走积分兑换，否则弹出支付方式
                                if (goodsOrderData.getTotalAmount() == 0D && preGoodsOrdersData.getTotalIntegralCount() > 0) {
                                    new SureDialogWidget().showLogin(getActivity(), "提示", "确定使用" + payParams.getTotalIntegralCount() + "积分进行兑换吗？", new OnDialogListener() {
                                        @Override
                                        public void onSure() {
                                            // The exchange is placed with pay type 3; the total is
                                            // multiplied by 100 and cast to int, so a total of 0
                                            // is sent as "0".
                                            PlaceOrderParams params = new PlaceOrderParams();
                                            params.setOrderId(goodsOrderData.getOrderId());
                                            params.setPayType(3);
                                            double amount = goodsOrderData.getTotalAmount() * 100D;
                                            params.setTotalAmount(String.valueOf((int) amount));
                                            appApi.placeOrder(UserInfoConstants.getUser().getToken(), params).enqueue(new Callback<Result<Map>>() {
                                                @Override
                                                public void onResponse(Call<Result<Map>> call, Response<Result<Map>> response) {
                                                    if (response.isSuccessful()) {
                                                        Result<Map> result = response.body();
                                                        if (result.isSuccess()) {
                                                            ToastUtil.showSafeToast("下单成功");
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

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else {
                                    // The dialog receives the total divided by 100, so 2599 is
                                    // shown as 25.99; the balance option is hidden right after the
                                    // dialog is shown.
                                    PayGoodsDialogWidget w = new PayGoodsDialogWidget();
                                    w.showLogin(getActivity(), goodsOrderData.getTotalAmount() / 100D, new PayGoodsDialogWidget.OnDialogListener() {
                                        @Override
                                        public void onSure(final int payType) {
                                            w.dismiss();
                                            PlaceOrderParams params = new PlaceOrderParams();
                                            params.setOrderId(goodsOrderData.getOrderId());
                                            // The dialog's choice is translated for the server, 2
                                            // becoming 1 and anything else 2, while the
                                            // untranslated payType still decides below which
                                            // payment helper handles the reply.
                                            int nPayType = payType == 2 ? 1 : 2;
                                            params.setPayType(nPayType);
                                            // The order total is already in cents, as the dialog
                                            // above shows it divided by 100.
                                            params.setTotalAmount(String.valueOf((int) goodsOrderData.getTotalAmount()));
                                            appApi.placeOrder(UserInfoConstants.getUser().getToken(), params).enqueue(new Callback<Result<Map>>() {
                                                @Override
                                                public void onResponse(Call<Result<Map>> call, Response<Result<Map>> response) {
                                                    if (response.isSuccessful()) {
                                                        Result<Map> result = response.body();
                                                        if (result.isSuccess()) {
                                                            Map data = result.getData();
                                                            // Choice 1 passes the returned "orderInfo" string to
                                                            // PayUtils.payV2 and choice 2 passes the
                                                            // "wxPayAppOrderResult" map to PayUtils.wxPay; any
                                                            // other choice does nothing after a successful
                                                            // reply.
                                                            if (payType == 1) {
                                                                PayUtils.payV2(getActivity(), (String) data.get("orderInfo"));
                                                            } else if (payType == 2) {
                                                                Map wxPayAppOrderResult = (Map) data.get("wxPayAppOrderResult");
                                                                PayUtils.wxPay(wxPayAppOrderResult);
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

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    w.setBalanceVisible(false);
                                }
                            } else {
                                // The server's own message is shown when it rejects the order, and
                                // no dialog opens.
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("创建订单失败");
                            loadingPopupView.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<GoodsOrderData>> call, Throwable t) {
                        loadingPopupView.dismiss();
                        ToastUtil.showSafeToast("创建订单失败");
                    }
                });
            }
        });
    }

    /**
     * Starts from the summary's total price, read through ArithmeticUtils.getDouble, and applies
     * ArithmeticUtils.sub with the reduce price of every coupon in the adapter's map, across all
     * groups and items; for example 199.9 with coupons of 20 and 30 gives 149.9. The result is
     * both the displayed total and the submitted order amount.
     */
    private double calcTotoalPrice() {
        Map<Integer, Map<Integer, GoodsDetailCouponData>> couponsMap = submitOrderListAdapter.getCouponsMap();
        double totalPrice = ArithmeticUtils.getDouble(preGoodsOrdersData.getTotalPrice());
        Iterator<Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>>> entries = couponsMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>> entry = entries.next();
            Map<Integer, GoodsDetailCouponData> couponDataMap = entry.getValue();
            Iterator<Map.Entry<Integer, GoodsDetailCouponData>> entries2 = couponDataMap.entrySet().iterator();
            while (entries2.hasNext()) {
                Map.Entry<Integer, GoodsDetailCouponData> item2 = entries2.next();
                GoodsDetailCouponData couponData = item2.getValue();
                totalPrice = ArithmeticUtils.sub(totalPrice, couponData.getReducePrice());
            }
        }
        return totalPrice;
    }

    /**
     * Reloads the summary for the selected address by writing its id into params and posting it;
     * on success it swaps in the new summary and rebuilds decoration, layout manager and adapter.
     * It needs both selectedAddress and params to be set, and coupon choices held by the old
     * adapter are not passed to the new one.
     */
    private void requestOrderList() {
        params.setGoodsDeliveryId(selectedAddress.getId());
        preGoodsOrdersCall = appApi.findPreGoodsOrders(UserInfoConstants.getUser().getToken(), params);
        preGoodsOrdersCall.enqueue(new Callback<Result<PreGoodsOrdersData>>() {
            @Override
            public void onResponse(Call<Result<PreGoodsOrdersData>> call, Response<Result<PreGoodsOrdersData>> response) {
                if (response.isSuccessful()) {
                    Result<PreGoodsOrdersData> result = response.body();
                    if (result.isSuccess()) {
                        // The local variable hides the field of the same name, so the field is
                        // assigned through the outer this.
                        PreGoodsOrdersData preGoodsOrdersData = result.getData();
                        // A null data payload leaves the current summary and list as they were.
                        if (preGoodsOrdersData != null) {
                            SubmitIntegralOrderActivityZfbBaks.this.preGoodsOrdersData = preGoodsOrdersData;
                            //订单列表
                            if(spacesItemDecoration != null) {
                                rcvOrderList.removeItemDecoration(spacesItemDecoration);
                                spacesItemDecoration = null;
                            }
                            goodsReadyOrderVoList = preGoodsOrdersData.getGoodsReadyOrderVoList();
                            spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsReadyOrderVoList.size());
                            rcvOrderList.setItemAnimator(null);
                            rcvOrderList.addItemDecoration(spacesItemDecoration);
                            rcvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            submitOrderListAdapter = new SubmitOrderListAdapter(goodsReadyOrderVoList, getActivity());
                            // Reusing the stored listener keeps coupon selection working; its code
                            // reads submitOrderListAdapter and goodsReadyOrderVoList, which by now
                            // point at the new objects.
                            submitOrderListAdapter.setOnItemClickListener(onItemClickListener);
                            rcvOrderList.setAdapter(submitOrderListAdapter);
                        }
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("提交数据失败");
                }
            }

            @Override
            public void onFailure(Call<Result<PreGoodsOrdersData>> call, Throwable t) {
                ToastUtil.showSafeToast("提交数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        android.util.Log.d("ddebug", "---onActivityResult---");
        // A null result intent is ignored, so backing out of the address list changes nothing.
        if (data == null) {
            return;
        }
        // Code 16 is the address pick: the returned address replaces selectedAddress, is
        // displayed, and the summary is reloaded for it.
        if (requestCode == 16) {
            selectedAddress = (AddressData.PageDataBean) data.getSerializableExtra("selected");
            tvReceiver.setText(selectedAddress.getDeliveryName());
            tvMobile.setText(selectedAddress.getDeliveryTel());
            tvAddress.setText(selectedAddress.getDeliveryDistrict() + selectedAddress.getDeliveryAddress());
            requestOrderList();
        } else {
            // Any other request code is treated as a payment result that carries a "pay_result"
            // extra; comparisons ignore case, and an unrecognised value leaves msg empty, so an
            // empty toast is shown.
            String msg = "";
            /**
             * 接收Intent对象,其中msg的值有三种情况：
             * success：支付成功，fail：支付失败,cancel：用户取消支付
             */
            String str = data.getExtras().getString("pay_result");

            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }

            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        // Each stored call that has been executed is cancelled and its field cleared before the
        // base class's onDestroy runs.
        if (preGoodsOrdersCall != null && preGoodsOrdersCall.isExecuted()) {
            preGoodsOrdersCall.cancel();
            preGoodsOrdersCall = null;
        }
        if (goodsDetailCouponsCall != null && goodsDetailCouponsCall.isExecuted()) {
            goodsDetailCouponsCall.cancel();
            goodsDetailCouponsCall = null;
        }
        if (addGoodsOrderCall != null && addGoodsOrderCall.isExecuted()) {
            addGoodsOrderCall.cancel();
            addGoodsOrderCall = null;
        }
        if (placeOrderDataCall != null && placeOrderDataCall.isExecuted()) {
            placeOrderDataCall.cancel();
            placeOrderDataCall = null;
        }
        super.onDestroy();
    }
}
