/*
 * Shows an order confirmation screen built from a pre-order summary passed in the launching
 * Intent, lets the user pick a delivery address and one coupon per goods line, then creates the
 * order on the server and starts payment. initData sets everything up: it registers a pay-success
 * receiver, fills the address header from a stored JSON address, and binds the seller groups to
 * SubmitOrderListAdapter. That adapter's nested coupon map (seller group position → goods position
 * → coupon) is the shared state read by the coupon lookup, calcTotoalPrice and the submit handler.
 * Picking an address returns through onActivityResult, which refetches the summary and rebuilds
 * the adapter. Submitting chains addGoodsOrder, a pay-type dialog and placeOrder, whose response
 * is handed to PayUtils; onDestroy cancels pending calls and unregisters the receiver.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.SubmitOrderListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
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
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.pay.PayUtils;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Order confirmation and payment screen; all wiring happens in initData, so nothing here works
 * until BaseActivity has bound the views and called it.
 */
public class SubmitOrderActivityZfbBaks extends BaseActivity {

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.ll_address_list)
    ConstraintLayout llAddressList;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rcv_order_list)
    RecyclerView rcvOrderList;

    /**
     * Pre-order request taken from the "params" extra; requestOrderList reuses it with only the
     * delivery id overwritten, and a null value turns that refetch into a no-op.
     */
    private CloseAccountParams params;
    private SubmitOrderListAdapter submitOrderListAdapter;
    /**
     * Current order summary; it supplies the item count, the undiscounted total that
     * calcTotoalPrice starts from, and the discount added into the deduction amount at submit.
     * requestOrderList replaces it.
     */
    private PreGoodsOrdersData preGoodsOrdersData;
    /**
     * Seller groups shown in the list; a group's index here is the outer key of the adapter's
     * coupon map, and each goods index inside the group is the inner key.
     */
    private List<PreGoodsOrdersData.GoodsReadyOrderVoListBean> goodsReadyOrderVoList;
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * Stays null until a stored default address is read or the address picker returns one; submit
     * refuses to proceed while it is null.
     */
    private AddressData.PageDataBean selectedAddress;
    private SpacesItemDecoration couponItemDecoration;
    private MyReceiver receiver;
    /**
     * Kept so the adapter rebuilt in requestOrderList gets the same coupon-selection handler as
     * the first one.
     */
    private SubmitOrderListAdapter.OnItemClickListener orderItemClickListener;

    @Override
    protected int getContentView() {
        return R.layout.activity_submit_order;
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
        // The receiver is registered before the "data" check below, so an early finish still
        // leaves it non-null and onDestroy unregisters it.
        receiver = new MyReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.gartebex.yoga.action_pay_success");
        registerReceiver(receiver, filter);

        // Only "data" is required. Without it the screen finishes at once. requestOrderList writes
        // into params, so fetching again after an address change relies on the "params" extra.
        preGoodsOrdersData = (PreGoodsOrdersData) getIntent().getSerializableExtra("data");
        params = (CloseAccountParams) getIntent().getSerializableExtra("params");

        if (preGoodsOrdersData == null) {
            ToastUtil.showSafeToast("系统错误");
            finish();
            return;
        }

        //获取默认收货地址信息
        String selectedAddressData = SPUtils.getString("default_select_address", null);

        if (selectedAddressData != null) {
            //解析json为对象
            Gson gson = new Gson();
            selectedAddress = gson.fromJson(selectedAddressData, AddressData.PageDataBean.class);

            //设置收货人姓名和手机号
            tvReceiver.setText(selectedAddress.getDeliveryName());
            tvMobile.setText(selectedAddress.getDeliveryTel());
            // District and street address are joined with no separator.
            tvAddress.setText(selectedAddress.getDeliveryDistrict() + selectedAddress.getDeliveryAddress());
        }

        llAddressList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                // Request code 16 is the one onActivityResult treats as an address pick; any other
                // code is read as a payment result.
                startActivityForResult(intent, 16);
            }
        });

        goodsReadyOrderVoList = preGoodsOrdersData.getGoodsReadyOrderVoList();
        // A null list becomes an empty one so the size() call for the decoration and the adapter
        // both work.
        if (goodsReadyOrderVoList == null) {
            goodsReadyOrderVoList = new ArrayList<>();
        }

        // Renders as "N items in total,"; for example a total of 3 gives "共3件，".
        tvTotalCount.setText("共" + preGoodsOrdersData.getTotalNum() + "件，");
        tvTotalPrice.setText("¥" + preGoodsOrdersData.getTotalPrice());

        //分割线
        spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsReadyOrderVoList.size());
        rcvOrderList.setItemAnimator(null);       // 去掉Recyclerview的item动画效果
        rcvOrderList.addItemDecoration(spacesItemDecoration);
        rcvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));

        submitOrderListAdapter = new SubmitOrderListAdapter(goodsReadyOrderVoList, getActivity());
        // The listener is stored in the field in the same expression that installs it.
        submitOrderListAdapter.setOnItemClickListener(orderItemClickListener = new SubmitOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View clickView) {

            }

            //让用户选择支持订单的优惠券
            @Override
            public void onCouponsSelect(int parentPos, int childPos, View clickView) {
                // parentPos picks the seller group and childPos the goods line inside it, matching
                // the two keys of the coupon map.
                PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean goodsSpecInfoListBean = goodsReadyOrderVoList.get(parentPos).getGoodsSpecInfoList().get(childPos);

                //获取当前选中商品的可用优惠券
                GoodsDetailCouponParams goodsDetailCouponParams = new GoodsDetailCouponParams();

                //组装当前商品参数
                goodsDetailCouponParams.setNum(goodsSpecInfoListBean.getNum());
                goodsDetailCouponParams.setGoodsId(goodsSpecInfoListBean.getGoodsId());
                goodsDetailCouponParams.setNewPrice(goodsSpecInfoListBean.getNewPrice());

                // The request carries every coupon already applied anywhere in the order, not just
                // on this line, each reduced to its id and source type.
                List<GoodsDetailCouponParams.SelectedCoupon> selectedCoupons = new ArrayList<>();

                Map<Integer, Map<Integer, GoodsDetailCouponData>> couponsMap = submitOrderListAdapter.getCouponsMap();
                Set<Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>>> entrySet1 = couponsMap.entrySet();

                for (Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>> entry1 : entrySet1) {
                    Set<Map.Entry<Integer, GoodsDetailCouponData>> entrySet2 = entry1.getValue().entrySet();

                    for (Map.Entry<Integer, GoodsDetailCouponData> entry2 : entrySet2) {
                        GoodsDetailCouponData couponData = entry2.getValue();

                        GoodsDetailCouponParams.SelectedCoupon selectedCoupon = new GoodsDetailCouponParams.SelectedCoupon();
                        selectedCoupon.setCouponId(couponData.getCouponId());
                        selectedCoupon.setCouponSourceType(couponData.getCouponSourceType());

                        selectedCoupons.add(selectedCoupon);
                    }
                }

                // The chosen coupons travel as one JSON string field, not as a nested object.
                goodsDetailCouponParams.setSelectedCoupons(new Gson().toJson(selectedCoupons));

                // Kept in a field so onDestroy can cancel it; each tap overwrites it, so only the
                // latest lookup is cancellable.
                goodsDetailCouponsCall = appApi.findGoodsCoupons(UserInfoConstants.getUser().getToken(), goodsDetailCouponParams);
                goodsDetailCouponsCall.enqueue(new Callback<Result<List<GoodsDetailCouponData>>>() {
                    @Override
                    public void onResponse(Call<Result<List<GoodsDetailCouponData>>> call, Response<Result<List<GoodsDetailCouponData>>> response) {
                        if (response.isSuccessful()) {
                            Result<List<GoodsDetailCouponData>> result = response.body();
                            if (result.isSuccess()) {
                                final List<GoodsDetailCouponData> data = result.getData();

                                // A null or empty coupon list shows nothing and no message.
                                if (data != null && data.size() > 0) {
                                    final CouponSelectFragment couponSelectFragment = CouponSelectFragment.show(getActivity(), data);
                                    couponSelectFragment.setOnItemCheckedListener(new CouponListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemChecked(int position, boolean isChecked) {
                                        }

                                        @Override
                                        public void onClickSure(int position, View couponClickView) {
                                            GoodsDetailCouponData couponData = data.get(position);
                                            // Stores the choice under (parentPos, childPos);
                                            // calcTotoalPrice then recomputes from every entry, so
                                            // choosing again on the same line counts only what the
                                            // map holds for that key.
                                            submitOrderListAdapter.addCoupon(parentPos, childPos, couponData);

                                            tvTotalPrice.setText("¥" + calcTotoalPrice());

                                            ((TextView) clickView).setText("满" + couponData.getMinPrice() + "减" + couponData.getReducePrice());
                                            tvTotalCount.setText("共" + preGoodsOrdersData.getTotalNum() + "件，");

                                            couponSelectFragment.dismiss();
                                        }
                                    });
                                }
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("获取失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<GoodsDetailCouponData>>> call, Throwable t) {
                        ToastUtil.showSafeToast("获取失败");
                    }
                });
            }
        });
        rcvOrderList.setAdapter(submitOrderListAdapter);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message: "please set a delivery address first"; no request is sent and no
                // loading popup is shown.
                if (selectedAddress == null) {
                    ToastUtil.showSafeToast("请先设置收货地址");
                    return;
                }

                final LoadingPopupView loadingPopupView = new XPopup.Builder(SubmitOrderActivityZfbBaks.this).asLoading().setTitle("加载中");
                loadingPopupView.show();

                //组装参数
                GoodsPayParams params = new GoodsPayParams();
                //1.订单支付金额(扣除优惠券减免金额，订单实付金额)
                double orderAccount = calcTotoalPrice();
                params.setOrderAccount(orderAccount);

                //2.当前列表中订单选择的商品中总数量
                params.setTotalNum(preGoodsOrdersData.getTotalNum());

                //3.收货地址
                params.setGoodsDeliveryId(selectedAddress.getId());

                //5.优惠券减免金额
                double totalPrice = ArithmeticUtils.getDouble(preGoodsOrdersData.getTotalPrice());
                // With total "100.00" and coupons of 10 and 5, orderAccount is 85 and sub is 15; a
                // summary discount of 5 then makes the deduction 20.
                double sub = ArithmeticUtils.sub(totalPrice, orderAccount); //优惠券减的
                double couponReduce = ArithmeticUtils.add(preGoodsOrdersData.getTotalDiscountPrice(), sub); //全部优惠
                params.setDeductionAccount(couponReduce);

                //8.是否为购物车订单
                params.setIsGoodsCart(getIntent().getIntExtra("isGoodsCart", 1));

                //9.商品订单商家集合
                List<GoodsPayParams.GoodsOrderSellerReqParamsStrBean> goodsOrderSellerReqParamsStrList = new ArrayList<>();
                // This reads the list kept in the field, which initData and requestOrderList set. The
                // local name shadows the field.
                List<PreGoodsOrdersData.GoodsReadyOrderVoListBean> goodsReadyOrderVoList = SubmitOrderActivityZfbBaks.this.goodsReadyOrderVoList;
                // k and s are the same indices the coupon map is keyed by, so the lookups below
                // find the coupon chosen for exactly this seller group and goods line.
                for (int k = 0; k < goodsReadyOrderVoList.size(); k++) {
                    //10.商品订单商家集合
                    GoodsPayParams.GoodsOrderSellerReqParamsStrBean bean = new GoodsPayParams.GoodsOrderSellerReqParamsStrBean();

                    //（1）商家id
                    bean.setSellerId(goodsReadyOrderVoList.get(k).getSellerId());

                    //（2）商品规格信息Str
                    List<PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean> goodsSpecInfoList = goodsReadyOrderVoList.get(k).getGoodsSpecInfoList();
                    List<GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean> specInfoListStr = new ArrayList<>();
                    for (int s = 0; s < goodsSpecInfoList.size(); s++) {
                        PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean goodsSpecInfoListBean = goodsSpecInfoList.get(s);

                        GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean specInfoStr = new GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean();
                        specInfoStr.setGoodsId(goodsSpecInfoListBean.getGoodsId());
                        specInfoStr.setCount(goodsSpecInfoListBean.getNum());
                        specInfoStr.setGoodsSpecId(goodsSpecInfoListBean.getSpecId());

                        //获取当前子项选中的优惠券
                        Map<Integer, Map<Integer, GoodsDetailCouponData>> couponsMap = submitOrderListAdapter.getCouponsMap();
                        Map<Integer, GoodsDetailCouponData> couponDataMap = couponsMap.get(k);
                        // A group with no map leaves the line's selectedCoupon untouched, while a
                        // group that has a map but no coupon for this line gets it set to null
                        // explicitly.
                        if (couponDataMap != null) {
                            GoodsDetailCouponData couponData = couponDataMap.get(s);

                            GoodsDetailCouponParams.SelectedCoupon selectedCoupon = null;
                            if (couponDataMap != null && couponData != null) {
                                //子项选中优惠券
                                selectedCoupon = new GoodsDetailCouponParams.SelectedCoupon();
                                selectedCoupon.setCouponId(couponData.getCouponId());
                                selectedCoupon.setCouponSourceType(couponData.getCouponSourceType());
                            }

                            specInfoStr.setSelectedCoupon(selectedCoupon);
                        }

                        specInfoListStr.add(specInfoStr);
                    }

                    bean.setGoodsSpecInfoListStr(specInfoListStr);

                    goodsOrderSellerReqParamsStrList.add(bean);
                }

                // The whole seller list is sent as one JSON string, like the coupon list in the
                // lookup request.
                String sellerReqParamsStrBeanListJson = new Gson().toJson(goodsOrderSellerReqParamsStrList);
                //将集合转成json字符串
                params.setGoodsOrderSellerReqParamsStr(sellerReqParamsStrBeanListJson);

                //15.是否为直播间直接生成的订单（直播间为2，否则为1）
                params.setIsBroadcast(getIntent().getBooleanExtra("is_live", false) ? 2 : 1);

                // Stored in a field so onDestroy can cancel it if the screen closes while the
                // order is being created.
                addGoodsOrderCall = appApi.addGoodsOrder(UserInfoConstants.getUser().getToken(), params);
                addGoodsOrderCall.enqueue(new Callback<Result<GoodsOrderData>>() {
                    @Override
                    public void onResponse(Call<Result<GoodsOrderData>> call, Response<Result<GoodsOrderData>> response) {
                        // The loading popup is dismissed before the response is checked, so it
                        // closes on success and on every error branch.
                        loadingPopupView.dismiss();

                        if (response.isSuccessful()) {
                            Result<GoodsOrderData> result = response.body();
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("创建订单成功");

                                GoodsOrderData data = result.getData();

                                final PayGoodsDialogWidget dialogWidget = new PayGoodsDialogWidget();

                                // The dialog shows totalAmount divided by 100.0, so 8500 displays
                                // as 85.0, while placeOrder below sends the undivided value.
                                dialogWidget.showLogin(getActivity(), data.getTotalAmount() / 100.0, new PayGoodsDialogWidget.OnDialogListener() {

                                    @Override
                                    public void onSure(int payType) {
                                        dialogWidget.dismiss();

                                        PlaceOrderParams placeOrderParams = new PlaceOrderParams();
                                        placeOrderParams.setOrderId(data.getOrderId());
                                        // The dialog's pay type and the request's pay type use
                                        // swapped codes: dialog 2 is sent as 1, and any other
                                        // value is sent as 2.
                                        placeOrderParams.setPayType(payType == 2 ? 1 : 2);
                                        // The cast drops any fractional part before conversion;
                                        // for example 8500.0 becomes "8500".
                                        placeOrderParams.setTotalAmount(String.valueOf(((int) data.getTotalAmount()))); //支付金额

                                        placeOrderCall = appApi.placeOrder(UserInfoConstants.getUser().getToken(), placeOrderParams);
                                        placeOrderCall.enqueue(new Callback<Result<Map>>() {
                                            @Override
                                            public void onResponse(Call<Result<Map>> call, Response<Result<Map>> response) {
                                                if (response.isSuccessful()) {
                                                    Result<Map> result = response.body();
                                                    if (result.isSuccess()) {
                                                        Map data = result.getData();

                                                        // Branches on the dialog's pay type, not on the
                                                        // swapped value sent to the server; a value other
                                                        // than 1 or 2 starts no payment. Type 1 expects an
                                                        // "orderInfo" string in the response map, type 2 a
                                                        // "wxPayAppOrderResult" map.
                                                        if (payType == 1) {
                                                            PayUtils.payV2(getActivity(), (String) data.get("orderInfo"));
                                                        } else if (payType == 2) {
                                                            PayUtils.wxPay((Map) data.get("wxPayAppOrderResult"));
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

                                // Called after the dialog is shown, hiding its balance option for
                                // this order.
                                dialogWidget.setBalanceVisible(false);
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("创建订单失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<GoodsOrderData>> call, Throwable t) {
                        ToastUtil.showSafeToast("创建订单失败");
                        loadingPopupView.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 计算总价
     */

    private double calcTotoalPrice() {
        // Starts from the summary's total price string and subtracts each stored coupon's
        // reducePrice through ArithmeticUtils. With a total of 100 and coupons of 10 and 5 the
        // result is 85; with no coupons it is the summary total unchanged.
        Map<Integer, Map<Integer, GoodsDetailCouponData>> couponsMap = submitOrderListAdapter.getCouponsMap();
        double totalPrice = ArithmeticUtils.getDouble(preGoodsOrdersData.getTotalPrice());

        //减去优惠券的值
        Set<Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>>> entries1 = couponsMap.entrySet();
        for (Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>> entry1 : entries1) {
            Set<Map.Entry<Integer, GoodsDetailCouponData>> entries2 = entry1.getValue().entrySet();
            for (Map.Entry<Integer, GoodsDetailCouponData> entry2 : entries2) {
                totalPrice = ArithmeticUtils.sub(totalPrice, entry2.getValue().getReducePrice());
            }
        }

        return totalPrice;
    }

    /**
     * Call handles are kept in fields so onDestroy can cancel whichever is still running.
     */
    private Call<Result<PreGoodsOrdersData>> preGoodsOrdersCall;
    private Call<Result<GoodsOrderData>> addGoodsOrderCall;

    /**
     * 请求订单列表信息
     */
    private void requestOrderList() {
        // Without the "params" extra an address change only updates the header views; the summary
        // and prices stay as they were.
        if (params == null) {
            return;
        }
        // Relies on selectedAddress being set, which onActivityResult does just before calling
        // this.
        params.setGoodsDeliveryId(selectedAddress.getId());

        preGoodsOrdersCall = appApi.findPreGoodsOrders(UserInfoConstants.getUser().getToken(), params);
        preGoodsOrdersCall.enqueue(new Callback<Result<PreGoodsOrdersData>>() {
            @Override
            public void onResponse(Call<Result<PreGoodsOrdersData>> call, Response<Result<PreGoodsOrdersData>> response) {
                if (response.isSuccessful()) {
                    Result<PreGoodsOrdersData> result = response.body();
                    if (result.isSuccess()) {
                        PreGoodsOrdersData data = result.getData();

                        if (data != null) {
                            // The old decoration is removed first; otherwise the new one would be
                            // added on top of it and the spacing would stack.
                            if (spacesItemDecoration != null) {
                                rcvOrderList.removeItemDecoration(spacesItemDecoration);
                                spacesItemDecoration = null;
                            }

                            preGoodsOrdersData = data;
                            goodsReadyOrderVoList = data.getGoodsReadyOrderVoList();
                            spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsReadyOrderVoList.size());
                            rcvOrderList.setItemAnimator(null);       // 去掉Recyclerview的item动画效果
                            rcvOrderList.addItemDecoration(spacesItemDecoration);
                            rcvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));

                            // A fresh adapter replaces the old one, so coupon choices stored in
                            // the old adapter's map are no longer read by calcTotoalPrice or the
                            // submit handler.
                            submitOrderListAdapter = new SubmitOrderListAdapter(goodsReadyOrderVoList, getActivity());
                            submitOrderListAdapter.setOnItemClickListener(orderItemClickListener);
                            rcvOrderList.setAdapter(submitOrderListAdapter);

                            // The totals come from the refreshed summary with no coupon
                            // deductions.
                            tvTotalCount.setText("共" + preGoodsOrdersData.getTotalNum() + "件，");
                            tvTotalPrice.setText("¥" + preGoodsOrdersData.getTotalPrice());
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

    private Call<Result<List<GoodsDetailCouponData>>> goodsDetailCouponsCall;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ddebug", "---onActivityResult---");

        // A picker or payment screen that returns no Intent is ignored.
        if (data == null) return;

        if (requestCode == 16) {
            selectedAddress = (AddressData.PageDataBean) data.getSerializableExtra("selected");

            //设置收货人姓名和手机号
            tvReceiver.setText(selectedAddress.getDeliveryName());
            tvMobile.setText(selectedAddress.getDeliveryTel());
            tvAddress.setText(selectedAddress.getDeliveryDistrict() + selectedAddress.getDeliveryAddress());

            requestOrderList();
        } else {
            // "pay_result" is compared case-insensitively against success, fail and cancel. Any
            // other value leaves the tip empty, and an empty toast is still shown.
            String result = data.getExtras().getString("pay_result");

            String resultTip = "";
            if (result.equalsIgnoreCase("success")) {
                resultTip = "支付成功";
            } else if (result.equalsIgnoreCase("fail")) {
                resultTip = "支付失败！";
            } else if (result.equalsIgnoreCase("cancel")) {
                resultTip = "用户取消了支付";
            }

            Toast.makeText(this, resultTip, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Each call is cancelled only once it has been executed, and its field is then cleared.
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

        if (placeOrderCall != null && placeOrderCall.isExecuted()) {
            placeOrderCall.cancel();
            placeOrderCall = null;
        }

        // The receiver is non-null whenever initData ran, including the early finish when "data"
        // is missing.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        super.onDestroy();
    }

    private Call<PlaceOrderData> placeOrderDataCall;
    /**
     * Assigned when the user confirms a pay type; like the other handles, onDestroy cancels it.
     */
    private Call<Result<Map>> placeOrderCall;

    /**
     * 支付成功广播
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.gartebex.yoga.action_pay_success".equals(intent.getAction())) {
                getActivity().setResult(21);
                getActivity().finish();
            }
        }
    }
}
