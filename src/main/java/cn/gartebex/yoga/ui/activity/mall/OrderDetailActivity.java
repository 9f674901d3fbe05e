/*
 * Shows one shop order, passed in through the "orderListData" intent extra, and lets the user act
 * on it. initData first fills the item list from that extra. It then requests the order detail by
 * sub-order id and, from the returned state, sets the status label, shows the matching buttons and
 * wires them to confirm receipt, open logistics, pay or comment. For self-pickup orders it also
 * fetches a verification number and a studio name, and offers a verify action that posts that
 * number back. onResume asks for the order's state and runs initData again when the state is 2,
 * and onDestroy cancels the Retrofit calls kept in fields.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.MyGoodsOrderItemAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.GoodsOrderDataYl;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.PlaceOrderData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.GoodsOrderParams;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.integral.bean.CheckNoBean;
import cn.gartebex.yoga.integral.bean.SelfAddressDetailBean;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.PayGoodsDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.util.IsInstallApp;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.pay.PayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lemon.myview.IOSDialog;
import com.lemon.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_band)
    ImageView ivBand;
    @BindView(R.id.tv_band_name)
    TextView tvBandName;
    @BindView(R.id.rcv_order_list)
    RecyclerView rcvOrderList;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.btn_confirm_goods)
    Button btnConfirmGoods;
    @BindView(R.id.btn_logistics)
    Button btnLogistics;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_send_date)
    TextView tvSendDate;
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_call_custs)
    LinearLayout llCallCusts;
    /**
     * Each Retrofit call is kept in a field so onDestroy can cancel it; a later tap on the same
     * button replaces the previous call in its field.
     */
    private Call<Result<GoodsOrderListData.PageDataBean>> goodsOrderDetailCall;
    private Call<PlaceOrderData> placeOrderCall;
    private Call<PlaceOrderData> integralPlaceOrderCall;
    private Call<Result<Object>> receiveGoodsCall;
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * State code from the latest detail response; it is written in the detail callback and read
     * there right away for the button visibility checks.
     */
    private int status;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.tv_check_no)
    TextView tv_check_no;
    @BindView(R.id.tv_note)
    TextView tv_note;
    /**
     * Verification number taken from findGoodsOrderCheckNo's response; it stays null until that
     * response arrives, and the verify dialog passes whatever it holds at tap time.
     */
    private String checkNo;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    /**
     * Used before a cash payment so the payment is placed under the fresh order and sub-order ids
     * the server returns.
     */
    private Call<Result<Map<String, String>>> resetWaitOrderStateCall;


    @Override
    protected int getContentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView(Bundle bundle) {
        setSystemUiMode(5);
        //设置头标题栏-----------------
        headerWidget.setReturnVisible(true);
        // The header's back arrow only finishes this screen; no result is set for the caller.
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    /**
     * Everything below reads the order from the intent extra; the views and buttons that depend on
     * the server's state are set only inside the detail callback.
     */
    @Override
    protected void initData() {
        // The extra is cast directly to PageDataBean, so the caller must put a Serializable of
        // that type under "orderListData"; the local is final and captured by every listener
        // below, so they all see later changes to its ids.
        final GoodsOrderListData.PageDataBean orderListData = (GoodsOrderListData.PageDataBean)
                getIntent().getSerializableExtra("orderListData");
        // This list needs at least one item, because the state-2 label and both payment branches
        // read element 0.
        final List<GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean> goodsOrderDetailVoList =
                orderListData.getGoodsOrderDetailVoList();
        // For self-pickup orders the two lookups start at once and run alongside the detail
        // request below; each fills its own views when its reply comes back, in no fixed order.
        if (orderListData.isSelfFlag()) {
            findGoodsOrderCheckNo(orderListData.getOrderId());
            findGoodsOrderStudioInfo(orderListData.getOrderId());

            // Reveals the verification row and type label; the detail callback hides the row again
            // for states 1, 5, 10, 12 and 13.
            ll_check.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.VISIBLE);
            tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The verify action goes through a confirmation dialog; only the positive
                    // button posts the verification, and the negative button is given no listener.
                    IOSDialog.getInstance(OrderDetailActivity.this).builder().setTitle("提示").setMsg("确认要核销该订单吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // checkNo is read at tap time, not when the listener is built, so
                                // it carries whatever findGoodsOrderCheckNo has stored by then; a
                                // JSONException from building the body is only printed.
                                updateGoodsOrderCheckFlag(orderListData.getOrderId(), checkNo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                }
            });
        }

        // The list is shown at once from the intent data, so the items appear before the detail
        // request returns; the decoration is built with the item count and is rebuilt the same way
        // after the response.
        spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsOrderDetailVoList.size());
        rcvOrderList.addItemDecoration(spacesItemDecoration);
        rcvOrderList.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        MyGoodsOrderItemAdapter goodsOrderItemAdapter = new MyGoodsOrderItemAdapter(goodsOrderDetailVoList);
        rcvOrderList.setAdapter(goodsOrderItemAdapter);

        // The detail is looked up by sub-order id with the current user's token, while the
        // self-pickup lookups above are keyed by the order id.
        goodsOrderDetailCall = appApi.findGoodsOrderDetail(UserInfoConstants.getUser().getToken(),
                orderListData.getSubOrderId());
        goodsOrderDetailCall.enqueue(new Callback<Result<GoodsOrderListData.PageDataBean>>() {
            @Override
            public void onResponse(Call<Result<GoodsOrderListData.PageDataBean>> call, Response<Result<GoodsOrderListData.PageDataBean>> response) {
                // Three outcomes: a non-2xx response or a network failure shows the generic detail
                // error, a 2xx response whose Result is not successful shows the server's message,
                // and only a successful Result fills the screen and wires the buttons.
                if (response.isSuccessful()) {
                    Result<GoodsOrderListData.PageDataBean> dataBeanResult = response.body();
                    if (dataBeanResult.isSuccess()) {
                        GoodsOrderListData.PageDataBean data = dataBeanResult.getData();
                        tvOrderId.setText(data.getSubOrderId());
                        tv_note.setText(data.getNote());

                        // Button visibility is keyed on the order's state; the switch below drives
                        // the label and the verification row.
                        status = data.getState();
                        // Traced through the four checks: state 7 shows confirm-receipt and
                        // logistics, state 9 shows logistics and comment, state 1 shows only pay,
                        // and state 12 shows only comment, since it passes the >= 9 test but is
                        // not in the logistics list; states 2 and 6 show none of the four.
                        btnConfirmGoods.setVisibility(status == 7 ? View.VISIBLE : View.GONE);
                        btnLogistics.setVisibility(status == 3 || status == 7 || status == 9 || status == 10 ? View.VISIBLE : View.GONE);
                        btnPay.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                        btnComment.setVisibility(status >= 9 ? View.VISIBLE : View.GONE);
                        String stateStr = "";
                        // A code with no case here leaves the label empty and does not touch the
                        // verification row, which keeps the visibility it already had.
                        switch (data.getState()) {
                            case 1:
                                stateStr = "待支付";
                                ll_check.setVisibility(View.GONE);
                                break;
                            case 2:
                                // For state 2 the label depends on the first item's goods type
                                // from the intent list: type 3 reads as a successful redemption,
                                // any other type as a successful payment.
                                stateStr = orderListData.getGoodsOrderDetailVoList().get(0).getGoodsType() == 3 ? "兑换成功" : "支付成功";
                                break;
                            case 6:
                                stateStr = "待发货";
                                break;
                            case 7:
                                stateStr = "待收货";
                                break;
                            case 9:
                                stateStr = "待评论";
                                break;
                            case 3:
                                stateStr = "评论完成";
                                break;
                            case 10:
                                stateStr = "交易完成";
                                ll_check.setVisibility(View.GONE);
                                break;
                            case 5:
                                stateStr = "订单关闭";
                                ll_check.setVisibility(View.GONE);
                                break;
                            case 12:
                                stateStr = "已退款";
                                ll_check.setVisibility(View.GONE);
                                break;
                            case 13:
                                stateStr = "退款失败";
                                ll_check.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        tvState.setText(stateStr);
                        // The avatar and nickname come from the intent extra, not from the detail
                        // response; the image is cropped to a circle, with the launcher icon as
                        // placeholder while it loads.
                        Glide.with(UIUtils.getContext()).load(orderListData.getHeadPic())
                                .placeholder(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(ivBand);

                        tvBandName.setText(orderListData.getNickName());

                        // The earlier decoration is removed before a new one is added because
                        // RecyclerView keeps every decoration added to it and applies all of their
                        // offsets, so skipping this would stack the spacing.
                        if (spacesItemDecoration != null) {
                            rcvOrderList.removeItemDecoration(spacesItemDecoration);
                            spacesItemDecoration = null;
                        }
                        // The rebuilt list still uses the item list from the intent extra; from
                        // the response only the sub-order id, note and state are used.
                        spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsOrderDetailVoList.size());
                        rcvOrderList.addItemDecoration(spacesItemDecoration);
                        rcvOrderList.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
                        MyGoodsOrderItemAdapter goodsOrderItemAdapter = new MyGoodsOrderItemAdapter(goodsOrderDetailVoList);
                        // Unlike the first adapter built before the request, this one is given
                        // llMain through setItemTouchView.
                        goodsOrderItemAdapter.setItemTouchView(llMain);
                        rcvOrderList.setAdapter(goodsOrderItemAdapter);

                        // Confirming receipt sends state 9 for the sub-order; on success it only
                        // shows a toast, so the label and buttons stay as they were until the
                        // detail is loaded again.
                        btnConfirmGoods.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LoginData user = UserInfoConstants.getUser();
                                receiveGoodsCall = appApi.receiveGoods(user.getToken(), orderListData.getSubOrderId(), 9);
                                receiveGoodsCall.enqueue(new Callback<Result<Object>>() {
                                    @Override
                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                        if (response.isSuccessful()) {
                                            Result<Object> body = response.body();
                                            if (body.isSuccess()) {
                                                ToastUtil.showSafeToast("确认收货成功");
                                            } else {
                                                ToastUtil.showSafeToast(body.getMessage());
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
                        });

                        // The logistics and comment screens get the same order object under the
                        // "orderListData" key, including any ids a payment reset has already
                        // replaced.
                        btnLogistics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                                intent.putExtra("orderListData", orderListData);
                                startActivity(intent);
                            }
                        });

                        // Two payment paths: a first item of goods type 3 on an order whose total
                        // price is 0 is redeemed with points after a confirm dialog, and every
                        // other order is first reset to a new id pair before the payment method
                        // dialog opens.
                        btnPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LoginData user = UserInfoConstants.getUser();

                                // Only the first item decides the path and supplies the points
                                // total, even when the order holds several items.
                                GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean goodsOrderDetailVoListBean =
                                        goodsOrderDetailVoList.get(0);
                                // For example, type 3 with total 0 takes the points branch, while
                                // type 3 with total 5, or any other type at total 0, goes to the
                                // reset and cash payment branch.
                                if (goodsOrderDetailVoListBean.getGoodsType() == 3 && orderListData.getTotalPrice() == 0) {
                                    final SureDialogWidget sureDialogWidget = new SureDialogWidget();
                                    sureDialogWidget.showLogin(getActivity(), "提示",
                                            "确定使用" + goodsOrderDetailVoListBean.getTotalIntegralCount() + "积分进行兑换吗？",
                                            new OnDialogListener() {
                                                @Override
                                                public void onSure() {
                                                    // The pay list holds a single entry for this
                                                    // sub-order and is sent as a Gson JSON string in
                                                    // payGoodsListStr.
                                                    GoodsOrderDataYl.PayGoodsListBean payGoodsListBean = new GoodsOrderDataYl.PayGoodsListBean();
                                                    payGoodsListBean.setSellerId(orderListData.getSellerId());
                                                    payGoodsListBean.setSubMerOrderId(orderListData.getSubOrderId());
                                                    // Amounts are sent as the price times 100, rounded
                                                    // to int. For example, 12.5 becomes 1250; on this path
                                                    // the price is 0, so the amount is 0.
                                                    payGoodsListBean.setSubOrderAmount((int) Math.round(orderListData.getTotalPrice() * 100));

                                                    List<GoodsOrderDataYl.PayGoodsListBean> payGoodsListBeans = new ArrayList<>();
                                                    payGoodsListBeans.add(payGoodsListBean);

                                                    GoodsOrderParams goodsOrderParams = new GoodsOrderParams();
                                                    goodsOrderParams.setOrderId(orderListData.getOrderId());
                                                    // Pay type 3 is used only on this points path; the
                                                    // cash path sends only 1 or 2.
                                                    goodsOrderParams.setPayType(3);
                                                    goodsOrderParams.setTotalAmount((int) Math.round(orderListData.getTotalPrice() * 100));
                                                    // The points total sent is the first item's, the
                                                    // same number shown in the confirm dialog text.
                                                    goodsOrderParams.setTotalIntegralCount(goodsOrderDetailVoListBean.getTotalIntegralCount());
                                                    Gson gson = new Gson();
                                                    goodsOrderParams.setPayGoodsListStr(gson.toJson(payGoodsListBeans));
                                                    integralPlaceOrderCall = appApi.placeOrder(UserInfoConstants.getUser().getToken(),
                                                            goodsOrderParams);
                                                    integralPlaceOrderCall.enqueue(new Callback<PlaceOrderData>() {
                                                        @Override
                                                        public void onResponse(Call<PlaceOrderData> call, Response<PlaceOrderData> response) {
                                                            if (response.isSuccessful()) {
                                                                PlaceOrderData body = response.body();
                                                                // On success a broadcast with the user-info-modify
                                                                // action is sent and the screen finishes; a failed
                                                                // Result shows the server message and leaves the
                                                                // screen open.
                                                                if (body.isSuccess()) {
                                                                    ToastUtil.showSafeToast("下单成功");
                                                                    sendBroadcast(new Intent("cn.gartebex.yoga.action_user_info_modify"));
                                                                    finish();
                                                                } else {
                                                                    ToastUtil.showSafeToast(body.getMessage());
                                                                }
                                                            } else {
                                                                ToastUtil.showSafeToast("下单失败");
                                                            }
                                                            // The confirm dialog is dismissed after each
                                                            // onResponse outcome, and in onFailure after the
                                                            // failure toast.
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
                                    // The reset is keyed by both current ids; the payment dialog
                                    // opens only after a successful reset, so a failed reset shows
                                    // a toast and no dialog.
                                    resetWaitOrderStateCall = appApi.resetWaitOrderState(user.getToken(), orderListData.getOrderId(), orderListData.getSubOrderId());
                                    resetWaitOrderStateCall.enqueue(new Callback<Result<Map<String, String>>>() {
                                        @Override
                                        public void onResponse(Call<Result<Map<String, String>>> call, Response<Result<Map<String, String>>> response) {
                                            if (response.isSuccessful()) {
                                                Result<Map<String, String>> body = response.body();
                                                if (body.isSuccess()) {
                                                    Map<String, String> mapNew = body.getData();
                                                    // The new ids overwrite those on the shared order
                                                    // object, so the order placed next and any later
                                                    // logistics or comment screen use them; a key
                                                    // missing from the map sets that id to null.
                                                    orderListData.setOrderId(mapNew.get("orderIdNew"));
                                                    orderListData.setSubOrderId(mapNew.get("subOrderIdNew"));
                                                    // The dialog receives the total price; its onSure
                                                    // reports the chosen method as an int that is mapped
                                                    // to a pay type below.
                                                    final PayGoodsDialogWidget payGoodsDialogWidget = new PayGoodsDialogWidget();
                                                    payGoodsDialogWidget.showLogin(getActivity(), orderListData.getTotalPrice(),
                                                            new PayGoodsDialogWidget.OnDialogListener() {
                                                                @Override
                                                                public void onSure(int payType) {
                                                                    // The dialog is dismissed before the order request
                                                                    // is built, so it is gone whatever the request's
                                                                    // outcome.
                                                                    payGoodsDialogWidget.dismiss();

                                                                    GoodsOrderDataYl.PayGoodsListBean payGoodsListBean = new GoodsOrderDataYl.PayGoodsListBean();
                                                                    payGoodsListBean.setSellerId(orderListData.getSellerId());
                                                                    payGoodsListBean.setSubMerOrderId(orderListData.getSubOrderId());
                                                                    // Same cent conversion as the points path, and
                                                                    // rounding matters because of binary doubles: 19.99
                                                                    // * 100 is 1998.9999999999998, which Math.round
                                                                    // turns into 1999 where a plain int cast would give
                                                                    // 1998; the total below is the same value because
                                                                    // there is one sub-order.
                                                                    payGoodsListBean.setSubOrderAmount((int) Math.round(orderListData.getTotalPrice() * 100));

                                                                    List<GoodsOrderDataYl.PayGoodsListBean> payGoodsListBeans = new ArrayList<>();
                                                                    payGoodsListBeans.add(payGoodsListBean);

                                                                    final GoodsOrderParams goodsOrderParams = new GoodsOrderParams();
                                                                    goodsOrderParams.setOrderId(orderListData.getOrderId());
                                                                    // Dialog choice 2 becomes pay type 1 and any other
                                                                    // choice becomes 2, so a dialog value of 1 ends up
                                                                    // as pay type 2.
                                                                    goodsOrderParams.setPayType(payType == 2 ? 1 : 2);//类型 1微信，2支付宝
                                                                    goodsOrderParams.setTotalAmount((int) Math.round(orderListData.getTotalPrice() * 100));
                                                                    Gson gson = new Gson();
                                                                    goodsOrderParams.setPayGoodsListStr(gson.toJson(payGoodsListBeans));
                                                                    placeOrderCall = appApi.placeOrder(user.getToken(),
                                                                            goodsOrderParams);
                                                                    placeOrderCall.enqueue(new Callback<PlaceOrderData>() {
                                                                        @Override
                                                                        public void onResponse(Call<PlaceOrderData> call, Response<PlaceOrderData> response) {
                                                                            if (response.isSuccessful()) {
                                                                                PlaceOrderData body = response.body();
                                                                                if (body.isSuccess()) {
                                                                                    PlaceOrderData.DataBean dataBean = body.getData();
                                                                                    // Even with a successful Result, payment starts only
                                                                                    // when errCode equals "SUCCESS"; otherwise errMsg is
                                                                                    // shown, or a generic order failure text when errMsg
                                                                                    // is null.
                                                                                    if ("SUCCESS".equals(dataBean.getErrCode())) {
                                                                                        // The appPayRequest map is turned back into a JSON
                                                                                        // string, which is the form both payment helpers
                                                                                        // take.
                                                                                        Map map = dataBean.getAppPayRequest();
                                                                                        String payInfo = new Gson().toJson(map);
                                                                                        // The pay type is read back from the params set
                                                                                        // above, so 1 goes to the WeChat helper and 2 to the
                                                                                        // Alipay helper, each only when its app is detected;
                                                                                        // otherwise a toast asks the user to install it and
                                                                                        // no payment starts.
                                                                                        if (goodsOrderParams.getPayType() == 1) {
                                                                                            if (IsInstallApp.isWeixinAvilible(getActivity())) {
                                                                                                PayUtils.payWX(getActivity(), payInfo);
                                                                                            } else {
                                                                                                ToastUtil.showSafeToast("请先安装微信");
                                                                                            }
                                                                                        } else if (goodsOrderParams.getPayType() == 2) {
                                                                                            if (IsInstallApp.checkAliPayInstalled(getActivity())) {
                                                                                                PayUtils.payAliPay(getActivity(), payInfo);
                                                                                            } else {
                                                                                                ToastUtil.showSafeToast("请先安装支付宝");
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        String errMsg = dataBean.getErrMsg();
                                                                                        ToastUtil.showSafeToast(errMsg == null ? "下单失败" : errMsg);
                                                                                    }
                                                                                } else {
                                                                                    ToastUtil.showSafeToast(body.getMessage());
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
                                                                }

                                                                @Override
                                                                public void onCancel() {

                                                                }
                                                            });
                                                                    // Called after showLogin, so it acts on the dialog
                                                                    // that has just been shown.
                                                                    payGoodsDialogWidget.setBalanceVisible(false);
                                                                } else {
                                                                    ToastUtil.showSafeToast(body.getMessage());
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
                            }
                        });
                        // The comment screen gets the order under the same extra key as the
                        // logistics screen.
                        btnComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), PublishCommentActivity.class);
                                intent.putExtra("orderListData", orderListData);
                                startActivity(intent);
                            }
                        });

                    } else {
                        ToastUtil.showSafeToast(dataBeanResult.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("请求订单详情出错");
                }
            }

            @Override
            public void onFailure(Call<Result<GoodsOrderListData.PageDataBean>> call, Throwable t) {
                ToastUtil.showSafeToast("请求订单详情出错");
            }
        });
        // Tapping the customer-service row goes through callPhone's confirmation before anything
        // is dialled.
        llCallCusts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone("12345678901");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is read from the intent again because initData keeps it only in a local
        // variable.
        final GoodsOrderListData.PageDataBean orderListData = (GoodsOrderListData.PageDataBean)
                getIntent().getSerializableExtra("orderListData");
        // Each time the screen resumes it asks for the order's state by order id; a reply with
        // code 200 and state 2 runs initData again, which reloads the detail and sets the list and
        // button handlers anew, while any other code shows the server's message and any other
        // state does nothing.
        OkGo.<String>get(AppUrl.findIntegralGoodsState).params("orderId", orderListData.getOrderId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        BaseBean<Integer> baseBean = GsonUtil.getBaseBean(response.body(), Integer.class);
                        if (baseBean.getCode() != 200) {
                            ToastUtil.showToast(baseBean.getMessage());
                            return;
                        }
                        // getData is unboxed into an int here.
                        int state = baseBean.getData();
                        if (state == 2) {
                            initData();
                        }
                    }
                });
    }

    /**
     * Shows the number in a confirm dialog; only on confirm does it open the dialer through
     * ACTION_DIAL with the number filled in, which does not place the call by itself, and then
     * dismisses the dialog; onCancel is empty.
     */
    public void callPhone(String phoneNum) {
        final SureDialogWidget sureDialogWidget = new SureDialogWidget();
        sureDialogWidget.showLogin(getActivity(), "拨打电话提示", phoneNum + "，是否确认拨打？", new OnDialogListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(Intent.ACTION_DIAL);//用intent启动拨打电话
                // The number is prefixed with the tel: scheme so the dialer receives it as a phone
                // URI.
                intent.setData(Uri.parse("tel:" + phoneNum));
                startActivity(intent);
                sureDialogWidget.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 核销
     */
    private void updateGoodsOrderCheckFlag(String orderId, String checkNo) throws JSONException {
        // The body is JSON with the order id and the verification number; if checkNo is still
        // null, JSONObject.put removes the key, so the body then carries only orderId.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        jsonObject.put("checkNo", checkNo);
        OkGo.<String>post(AppUrl.updateGoodsOrderCheckFlag).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // Only code 200 counts as success: it shows a toast and closes the screen, while
                // any other code shows the server's message and keeps the screen open.
                BaseBean<Object> baseBean = GsonUtil.getBaseBean(response.body(), Object.class);
                if (baseBean.getCode() != 200) {
                    ToastUtil.showSafeToast(baseBean.getMessage());
                    return;
                }
                ToastUtils.showShort("订单已核销");
                finish();
            }
        });
    }

    /**
     * Fills in the pickup studio name; any non-200 code returns without a message and the address
     * row keeps the visibility the layout gave it.
     */
    private void findGoodsOrderStudioInfo(String orderId) {
        OkGo.<String>get(AppUrl.findGoodsOrderStudioInfo).params("orderId", orderId).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                BaseBean<SelfAddressDetailBean> baseBean = GsonUtil.getBaseBean(response.body(), SelfAddressDetailBean.class);
                if (baseBean.getCode() != 200) {
                    return;
                }
                SelfAddressDetailBean studioDetailBean = baseBean.getData();
                // The address row is shown only after a 200 reply, with the studio name read from
                // the nested manage-studio object.
                ll_address.setVisibility(View.VISIBLE);
                tvAddress.setText(studioDetailBean.getManageStudio().getStudioName());
            }
        });
    }

    /**
     * Stores the verification number for the verify dialog, shows it, and styles the verify button
     * from checkFlag: an order already verified gets a disabled button with the verified label and
     * muted colors, and one not yet verified gets an enabled button with the verify label.
     */
    private void findGoodsOrderCheckNo(String orderId) {
        OkGo.<String>get(AppUrl.findGoodsOrderCheckNo).params("orderId", orderId).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                BaseBean<CheckNoBean> baseBean = GsonUtil.getBaseBean(response.body(), CheckNoBean.class);
                if (baseBean.getCode() != 200) {
                    ToastUtil.showToast(baseBean.getMessage());
                    return;
                }
                CheckNoBean checkNoBean = baseBean.getData();
                // Written here and read later when the verify dialog's positive button is tapped.
                checkNo = checkNoBean.getCheckNo();

                tv_check_no.setText(checkNoBean.getCheckNo());

                // setEnabled(false) stops the click listener set in initData from firing, so a
                // verified order cannot open the verify dialog again.
                if (checkNoBean.getCheckFlag()) {
                    tvCheck.setText("已核销");
                    tvCheck.setEnabled(false);
                    tvCheck.setTextColor(getResources().getColor(R.color.color_88));
                    tvCheck.setBackgroundResource(R.drawable.rectangle_solid_e6_radius_22dp);
                } else {
                    tvCheck.setText("去核销");
                    tvCheck.setEnabled(true);
                    tvCheck.setTextColor(getResources().getColor(R.color.color_ff));
                    tvCheck.setBackgroundResource(R.drawable.rectangle_solid_4c9bf5_radius_22dp);
                }
            }
        });
    }

    /**
     * Cancels each Retrofit call that was enqueued, since isExecuted is true once enqueue is
     * called, and drops its reference; calls never created stay null and are skipped.
     */
    @Override
    protected void onDestroy() {
        if (goodsOrderDetailCall != null && goodsOrderDetailCall.isExecuted()) {
            goodsOrderDetailCall.cancel();
            goodsOrderDetailCall = null;
        }

        if (placeOrderCall != null && placeOrderCall.isExecuted()) {
            placeOrderCall.cancel();
            placeOrderCall = null;
        }

        if (receiveGoodsCall != null && receiveGoodsCall.isExecuted()) {
            receiveGoodsCall.cancel();
            receiveGoodsCall = null;
        }

        if (integralPlaceOrderCall != null && integralPlaceOrderCall.isExecuted()) {
            integralPlaceOrderCall.cancel();
            integralPlaceOrderCall = null;
        }

        if (resetWaitOrderStateCall != null && resetWaitOrderStateCall.isExecuted()) {
            resetWaitOrderStateCall.cancel();
            resetWaitOrderStateCall = null;
        }

        // The calls are cancelled before the base class's onDestroy runs.
        super.onDestroy();
    }

    /**
     * Returned to the base class as the status bar color, here fully transparent.
     */
    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }
}
