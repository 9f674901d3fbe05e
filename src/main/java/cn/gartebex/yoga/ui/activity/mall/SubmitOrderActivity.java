/*
 * Drives the checkout screen for a goods order. It shows the pre-order lines passed in by the
 * caller and lets the user pick a delivery address or, in self-pickup mode, a city and a studio,
 * then attach one coupon per line before creating and paying the order. Coupon choices live in the
 * adapter's nested map, keyed by seller-group index and then line index; calcTotoalPrice and the
 * submit handler both read that map, so the shown total and the amount sent come from the same
 * data. Choosing an address or studio calls requestOrderList, which rebuilds the list and the
 * adapter from a fresh server quote. Submitting calls addGoodsOrderYl, then placeOrder after the
 * pay dialog, and hands the returned payment request to WeChat or Alipay; the screen then closes
 * from onResume or from the pay-success broadcast.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import cn.gartebex.yoga.entity.GoodsOrderDataYl;
import cn.gartebex.yoga.entity.PlaceOrderData;
import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.SelfHelpAddressData;
import cn.gartebex.yoga.entity.param.CloseAccountParams;
import cn.gartebex.yoga.entity.param.GoodsDetailCouponParams;
import cn.gartebex.yoga.entity.param.GoodsOrderParams;
import cn.gartebex.yoga.entity.param.GoodsPayParams;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.integral.activity.StudioListActivity;
import cn.gartebex.yoga.integral.bean.ManageStudio;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.my.bean.MyCouponItemBean;
import cn.gartebex.yoga.ui.activity.my.coupon.SelectCouponDialog;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.PayGoodsDialogWidget;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.IsInstallApp;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.pay.PayUtils;

import com.bigkoo.pickerview.PickerUtil;
import com.google.gson.Gson;
import com.lemon.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Expects the launching intent to carry a PreGoodsOrdersData under "data", and the screen closes
 * at once without it. It also reads a CloseAccountParams under "params" for later re-quotes, a
 * boolean "type" that turns on self-pickup, and an optional int "isGoodsCart".
 */
public class SubmitOrderActivity extends BaseActivity {
    @BindView(R.id.rcv_order_list)
    RecyclerView rcvOrderList;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.cl_address_list)
    ConstraintLayout llAddressList;
    @BindView(R.id.iv_address)
    ImageView iv_address;
    @BindView(R.id.tv_member_name)
    TextView tv_studio;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.et_note)
    TextView et_note;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.ll_city)
    LinearLayout ll_city;

    /**
     * Seller groups shown in the list; the coupon callback indexes into it by parentPosition, so
     * requestOrderList replaces it together with the adapter to keep the indexes aligned.
     */
    private List<PreGoodsOrdersData.GoodsReadyOrderVoListBean>          goodsReadyOrderVoList;
    private PreGoodsOrdersData                                          preGoodsOrdersData;
    private Call<Result<PreGoodsOrdersData>>                            preGoodsOrdersCall;
    /**
     * Quote request handed in by the caller; requestOrderList only overwrites its delivery id
     * before sending it again.
     */
    private CloseAccountParams                                          params;
    /**
     * Holds the coupon map. requestOrderList creates a new instance on each re-quote, and from
     * then on only that instance is read by calcTotoalPrice and submit.
     */
    private SubmitOrderListAdapter                                      submitOrderListAdapter;
    private Call<Result<List<GoodsDetailCouponData>>>                   goodsDetailCouponsCall;
    private Call<Result<GoodsOrderDataYl>>                  addGoodsOrderCall;
    private Call<PlaceOrderData> placeOrderDataCall;
    private Call<Result<Map>> placeOrderCall;
    /**
     * Built from the current group count, so it is removed and rebuilt whenever the list is
     * replaced.
     */
    private SpacesItemDecoration spacesItemDecoration, couponItemDecoration;
    /**
     * Set once placeOrder answers SUCCESS; the next onResume then reports RESULT_OK and closes the
     * screen.
     */
    private boolean                    isCreateOrder  = false;
    private SelfHelpAddressData selectedSelfAddress;//选择的自提地址
    /**
     * True in self-pickup mode, read from the "type" extra. It switches the address row, the
     * checks on submit and the delivery id that is sent.
     */
    private boolean selfFlag;
    private ManageStudio selfData;
    private MyReceiver receiver;
    /**
     * -1 means no studio has been chosen. Submit refuses self-pickup orders while it holds -1, and
     * a change of city puts it back to -1.
     */
    private int studioId = -1;
    /**
     * Delivery address from the request-16 result. It stays null until one is chosen, which blocks
     * submit outside self-pickup mode.
     */
    private AddressData.PageDataBean selectedAddress;
    /**
     * Kept so the same coupon callback can be attached to every adapter that requestOrderList
     * creates.
     */
    private SubmitOrderListAdapter.OnItemClickListener onItemClickListener;

    /**
     * Fetches the cities that have studios and, on code 200, opens a picker over them bound to
     * tv_city. The text of tv_city is what the studio row and submit later treat as the chosen
     * city. The list is fetched again on each tap, not cached.
     */
    private void findStudioCityList() {
        OkGo.<String>get(AppUrl.findStudioCityList)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The code field of the parsed body, not the HTTP status, decides the
                        // branch; any other code shows the server message.
                        BaseBean<List<String>> bean = GsonUtil.getBaseArrayBean(response.body(), String.class);
                        switch (bean.getCode()) {
                            case 200: {
                                List<String> list = bean.getData();
                                // A new city makes the chosen studio invalid, so the studio id and
                                // the shown studio name and address are cleared, forcing a fresh
                                // studio pick before submit.
                                PickerUtil.getInstance(SubmitOrderActivity.this, list, tv_city, "请选择城市", new PickerUtil.Selector() {
                                    @Override
                                    public void onSelector(int position) {
                                        //更改城市后自提门店重置
                                        studioId = -1;
                                        tv_studio.setText("");
                                        tvAddress.setText("");
                                    }
                                });
                            }
                            break;
                            default:
                                ToastUtils.showShort(bean.getMessage());
                                break;
                        }
                    }
                });
    }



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
        // The header back arrow just finishes, without setting a result.
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View v) {
                finish();
            }
        });
        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findStudioCityList();
            }
        });
    }

    @Override
    protected void initData() {

        // The mode has to be known before the views below are adjusted and before any click
        // handler can run.
        selfFlag = getIntent().getBooleanExtra("type",false);
        //注册广播
        receiver = new MyReceiver();
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("cn.gartebex.yoga.action_pay_success");
        registerReceiver(receiver,itFilter);
        preGoodsOrdersData = (PreGoodsOrdersData) getIntent().getSerializableExtra("data");
        // Only requestOrderList uses params; the first list on screen comes from the data extra.
        params = (CloseAccountParams) getIntent().getSerializableExtra("params");

        // Without the pre-order there is nothing to show or submit, so the screen closes before
        // any list or listener is set up.
        if (preGoodsOrdersData == null) {
            ToastUtil.showSafeToast("系统错误");
            finish();
            return;
        }

        // Self-pickup reuses the address row for the studio name and address and shows the city
        // row; delivery mode hides the city row.
        if(selfFlag){
            tv_studio.setHint("选择自提门店");
            tvAddress.setHint("门店地址");
            iv_address.setVisibility(View.GONE);
        }else{
            ll_city.setVisibility(View.GONE);
        }

        et_note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the typed length against 300, e.g. 42 characters give "42/300".
                tv_note.setText(s.length() + "/" + 300);
            }
        });
        //选择城市
        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findStudioCityList();
            }
        });
        // Request code 17 opens the studio list for the chosen city and 16 opens the address list;
        // onActivityResult branches on these same codes.
        llAddressList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selfFlag){
                    String city = tv_city.getText().toString();
                    // The studio list is filtered by city, so a city must first come from the
                    // picker.
                    if(TextUtils.isEmpty(city)){
                        ToastUtils.showShort("请先选择城市");
                        return;
                    }
                    //选择门店
                    Intent intent = new Intent(getActivity(), StudioListActivity.class);
                    intent.putExtra("data",city);
                    startActivityForResult(intent,17);
                }else {
                    Intent intent = new Intent(getActivity(), AddressListActivity.class);
                    startActivityForResult(intent, 16);
                }
            }
        });

        // A null list becomes empty, so the adapter and the decoration get a size of zero instead
        // of a null.
        goodsReadyOrderVoList = preGoodsOrdersData.getGoodsReadyOrderVoList();
        if (goodsReadyOrderVoList == null) {
            goodsReadyOrderVoList = new ArrayList<>();
        }

        // Header figures come straight from the quote; the price line is replaced by
        // calcTotoalPrice once a coupon is applied.
        tvTotalCount.setText("共" + preGoodsOrdersData.getTotalNum() + "件，");
        tvTotalPrice.setText("¥" + preGoodsOrdersData.getTotalPrice());

        spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsReadyOrderVoList.size());

        rcvOrderList.setItemAnimator(null);
        rcvOrderList.addItemDecoration(spacesItemDecoration);
        rcvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        submitOrderListAdapter = new SubmitOrderListAdapter(goodsReadyOrderVoList, getActivity());
        // The listener is stored in onItemClickListener so requestOrderList can attach it to each
        // rebuilt adapter. Both callbacks read the fields rather than captured copies, so they
        // always see the newest list and adapter.
        submitOrderListAdapter.setOnItemClickListener(onItemClickListener = new SubmitOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View clickView) {
            }

            // Called when the coupon view of line position inside seller group parentPosition is
            // tapped. It opens the coupon picker and stores the choice in the adapter's map.
            @Override
            public void onCouponsSelect(final int parentPosition, int position, final View clickView) {
                PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean goodsSpecInfoListBean = goodsReadyOrderVoList.get(parentPosition).getGoodsSpecInfoList().get(position);

                GoodsDetailCouponParams goodsDetailCouponParams = new GoodsDetailCouponParams();
                goodsDetailCouponParams.setGoodsId(goodsSpecInfoListBean.getGoodsId());
                goodsDetailCouponParams.setNewPrice(goodsSpecInfoListBean.getNewPrice());
                goodsDetailCouponParams.setNum(goodsSpecInfoListBean.getNum());

                // Collects the coupons already used on other lines for the coupon query. The
                // coupon on this line is left out, so it can be picked again or swapped.
                List<GoodsDetailCouponParams.SelectedCoupon> selectedCoupons = new ArrayList<>();
                Map<Integer, Map<Integer, GoodsDetailCouponData>> couponsMap = submitOrderListAdapter.getCouponsMap();
                Map<Integer, GoodsDetailCouponData> integerGoodsDetailCouponDataMap = couponsMap.get(parentPosition);

                GoodsDetailCouponData selectedCoupon = null;
                if (integerGoodsDetailCouponDataMap != null) {
                    selectedCoupon = integerGoodsDetailCouponDataMap.get(position);
                }

                for (Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>> integerMapEntry : couponsMap.entrySet()) {
                    Map<Integer, GoodsDetailCouponData> goodsDetailCouponDataMap = integerMapEntry.getValue();
                    for (Map.Entry<Integer, GoodsDetailCouponData> goodsDetailCouponDataEntry : goodsDetailCouponDataMap.entrySet()) {
                        GoodsDetailCouponData value = goodsDetailCouponDataEntry.getValue();
                        GoodsDetailCouponParams.SelectedCoupon selectedCoupon1 = new GoodsDetailCouponParams.SelectedCoupon();

                        // Skips by coupon id. E.g. if this line holds coupon 7 and another line
                        // holds 9, only 9 is sent. Since the picker below never lets one id sit on
                        // two slots, the skip only drops this line's own entry.
                        if (selectedCoupon != null && selectedCoupon.getCouponId() == value.getCouponId()) {
                            continue;
                        }

                        selectedCoupon1.setCouponId(value.getCouponId());
                        selectedCoupon1.setCouponSourceType(value.getCouponSourceType());
                        selectedCoupons.add(selectedCoupon1);
                    }
                }
                // The used-coupon list goes over as a JSON string field rather than as a nested
                // list.
                goodsDetailCouponParams.setSelectedCoupons(new Gson().toJson(selectedCoupons));

                goodsDetailCouponsCall = appApi.findGoodsCoupons(UserInfoConstants.getUser().getToken(), goodsDetailCouponParams);
                //查询自己的优惠券
                SelectCouponDialog selectCouponDialog = new SelectCouponDialog();
                // The dialog receives only the goods id, under "data".
                final Bundle data = new Bundle();
                data.putInt("data",goodsSpecInfoListBean.getGoodsId());
                selectCouponDialog.setArguments(data);
                // Runs with the coupon the user picked; returning null just satisfies the Kotlin
                // function type.
                selectCouponDialog.setListener(new Function1<MyCouponItemBean, Unit>() {
                    @Override
                    public Unit invoke(MyCouponItemBean myCouponItemBean) {
                        GoodsDetailCouponData goodsDetailCouponData = new GoodsDetailCouponData();
                        goodsDetailCouponData.setCouponId(myCouponItemBean.getCouponId());
                        for (Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>> groupEntry : submitOrderListAdapter.getCouponsMap().entrySet()) {
                            for (Map.Entry<Integer, GoodsDetailCouponData> lineEntry : groupEntry.getValue().entrySet()) {
                                if (lineEntry.getValue().getCouponId() == goodsDetailCouponData.getCouponId()
                                        && !(groupEntry.getKey() == parentPosition && lineEntry.getKey() == position)) {
                                    ToastUtil.showSafeToast("该优惠券已在其他商品使用");
                                    return null;
                                }
                            }
                        }
                        // The source type comes from the dialog's coupon type, and the minimum
                        // price is zeroed for coupons chosen here.
                        goodsDetailCouponData.setCouponSourceType(myCouponItemBean.getCouponType());
                        goodsDetailCouponData.setMinPrice(0);
                        // Type 1 is a fixed reduction: the coupon price text is parsed as the
                        // amount off, e.g. "20" takes 20.0 off the total.
                        if (myCouponItemBean.getCouponType() == 1) {//优惠卷
                            goodsDetailCouponData.setReducePrice(Double.parseDouble(myCouponItemBean.getCouponPrice()));
                            ((TextView) clickView).setText(myCouponItemBean.getName() + " " + myCouponItemBean.getCouponPrice() + "元");
                            //减价
                        } else {//折扣券
                            double discount = Double.parseDouble(myCouponItemBean.getCouponDiscount());
                            discount = discount / 10;
                            discount = 1 - discount;
                            // The product is computed in decimal from the price and the coupon's
                            // discount text. The truncation to two places then always lands at or
                            // below that value.
                            BigDecimal reducePrice = BigDecimal.valueOf(goodsSpecInfoListBean.getNewPrice()).multiply(BigDecimal.ONE.subtract(new BigDecimal(myCouponItemBean.getCouponDiscount()).movePointLeft(1)));
                            reducePrice = reducePrice.setScale(2, BigDecimal.ROUND_DOWN);//设置保留位数
                            goodsDetailCouponData.setReducePrice(reducePrice.doubleValue());
                            ((TextView) clickView).setText(myCouponItemBean.getName() + " " + myCouponItemBean.getCouponDiscount() + "折");
                        }
                        // Stored under the group and line indexes, replacing any earlier coupon on
                        // that line; the total is then recomputed from the whole map.
                        submitOrderListAdapter.addCoupon(parentPosition, position, goodsDetailCouponData);

                        tvTotalPrice.setText("¥" + calcTotoalPrice());

                        return null;
                    }
                });
                selectCouponDialog.show(getSupportFragmentManager(),"");
            }
        });
        rcvOrderList.setAdapter(submitOrderListAdapter);

        // Checks the pickup or delivery choice, builds GoodsPayParams from the quote and the
        // coupon map, creates the order, and then shows the pay dialog.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selfFlag) {
                    String city = tv_city.getText().toString();
                    if(TextUtils.isEmpty(city)){
                        ToastUtils.showShort("请先选择自提门店所在城市");
                        return;
                    }
                    // City text alone is not enough; a studio must have come back from request 17.
                    if (studioId == -1) {
                        ToastUtil.showSafeToast("请先选择自提门店");
                        return;
                    }
                }else{
                    if (selectedAddress == null) {
                        ToastUtil.showSafeToast("请先设置收货地址");
                        return;
                    }
                }
                // The popup is dismissed in both the response and the failure callbacks of the
                // create-order call.
                final LoadingPopupView loadingPopupView = new XPopup.Builder(SubmitOrderActivity.this).asLoading().setTitle("加载中");
                loadingPopupView.show();

                final GoodsPayParams goodsPayParams = new GoodsPayParams();
                // Coupon-adjusted total; it is both the order amount and the base of the deduction
                // below.
                double orderAccount = calcTotoalPrice();
                if(selfFlag){
                    // The studio id is sent only with self-pickup orders, and as a string; the
                    // delivery id is 0 in that mode.
                    goodsPayParams.setStudioId("" + studioId);
                }

                goodsPayParams.setOrderAccount(orderAccount);
                goodsPayParams.setTotalIntegralCount(preGoodsOrdersData.getTotalIntegralCount());
                goodsPayParams.setTotalNum(preGoodsOrdersData.getTotalNum());
                if(selfFlag){
                    goodsPayParams.setGoodsDeliveryId(0);
                }else{
                    goodsPayParams.setGoodsDeliveryId(selectedAddress.getId());
                }
                // The deduction is the quote's own discount plus everything the coupons took off.
                // E.g. a quote total of "200" with coupons of 15 and 10 (order amount 175) and a
                // quote discount of 5 gives 5 + (200 − 175) = 30.
                goodsPayParams.setDeductionAccount(ArithmeticUtils.add(preGoodsOrdersData.getTotalDiscountPrice(), ArithmeticUtils.sub(ArithmeticUtils.getDouble(preGoodsOrdersData.getTotalPrice()), orderAccount)));
                // Defaults to 1 when the caller passed no isGoodsCart.
                goodsPayParams.setIsGoodsCart(getIntent().getIntExtra("isGoodsCart", 1));

                List<GoodsPayParams.GoodsOrderSellerReqParamsStrBean> goodsOrderSellerReqParamsStrBeen = new ArrayList<>();

                // One entry per seller group, each with its lines. The indexes i and j match the
                // keys of the coupon map, so line j of group i picks up the coupon stored under
                // (i, j).
                for (int i = 0; i < preGoodsOrdersData.getGoodsReadyOrderVoList().size(); i++) {
                    PreGoodsOrdersData.GoodsReadyOrderVoListBean goodsReadyOrderVo = preGoodsOrdersData.getGoodsReadyOrderVoList().get(i);
                    GoodsPayParams.GoodsOrderSellerReqParamsStrBean goodsOrderSellerReqParamsStrBean = new GoodsPayParams.GoodsOrderSellerReqParamsStrBean();
                    goodsOrderSellerReqParamsStrBean.setSellerId(goodsReadyOrderVo.getSellerId());

                    List<GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean> goodsSpecInfoListStrBeans = new ArrayList<>();

                    List<PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean> goodsSpecInfoList = goodsReadyOrderVo.getGoodsSpecInfoList();
                    for (int j = 0; j < goodsSpecInfoList.size(); j++) {
                        PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean goodsSpecInfoListBean = goodsSpecInfoList.get(j);
                        GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean goodsSpecInfoListStrBean = new GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean();
                        goodsSpecInfoListStrBean.setGoodsId(goodsSpecInfoListBean.getGoodsId());
                        goodsSpecInfoListStrBean.setCount(goodsSpecInfoListBean.getNum());
                        goodsSpecInfoListStrBean.setGoodsSpecId(goodsSpecInfoListBean.getSpecId());

                        Map<Integer, GoodsDetailCouponData> integerGoodsDetailCouponDataMap = submitOrderListAdapter.getCouponsMap().get(i);
                        GoodsDetailCouponData goodsDetailCouponData = null;
                        // A group with no coupon map leaves its lines' selectedCoupon untouched,
                        // while a group that has one sets it to null for lines without a coupon.
                        if (integerGoodsDetailCouponDataMap != null) {
                            goodsDetailCouponData = integerGoodsDetailCouponDataMap.get(j);

                            GoodsDetailCouponParams.SelectedCoupon selectedCoupon = null;
                            if (integerGoodsDetailCouponDataMap != null && goodsDetailCouponData != null) {
                                selectedCoupon = new GoodsDetailCouponParams.SelectedCoupon();
                                selectedCoupon.setCouponId(goodsDetailCouponData.getCouponId());
                                selectedCoupon.setCouponSourceType(goodsDetailCouponData.getCouponSourceType());
                            }

                            goodsSpecInfoListStrBean.setSelectedCoupon(selectedCoupon);
                        }
                        goodsSpecInfoListStrBeans.add(goodsSpecInfoListStrBean);
                    }

                    goodsOrderSellerReqParamsStrBean.setGoodsSpecInfoListStr(goodsSpecInfoListStrBeans);
                    goodsOrderSellerReqParamsStrBeen.add(goodsOrderSellerReqParamsStrBean);
                }

                // The seller list also goes over as a JSON string field.
                goodsPayParams.setGoodsOrderSellerReqParamsStr(new Gson().toJson(goodsOrderSellerReqParamsStrBeen));
                // selfFlag itself is sent alongside the studio and delivery ids set above.
                goodsPayParams.setSelfFlag(selfFlag);
                goodsPayParams.setIsBroadcast(1);
                goodsPayParams.setOrderType(1);
                goodsPayParams.setNote(et_note.getText().toString());

                addGoodsOrderCall = appApi.addGoodsOrderYl(UserInfoConstants.getUser().getToken(), goodsPayParams);
                addGoodsOrderCall.enqueue(new Callback<Result<GoodsOrderDataYl>>() {
                    @Override
                    public void onResponse(Call<Result<GoodsOrderDataYl>> call, retrofit2.Response<Result<GoodsOrderDataYl>> response) {
                        // Dismissed first so that every branch below runs with the loading popup
                        // gone.
                        loadingPopupView.dismiss();

                        if (response.isSuccessful()) {
                            Result<GoodsOrderDataYl> resultData = response.body();
                            // A successful HTTP reply can still carry a failure flag; that case
                            // shows the server message.
                            if (resultData.isSuccess()) {
                                ToastUtil.showSafeToast("创建订单成功");

                                GoodsOrderDataYl goodsOrderData = resultData.getData();
                                //支付弹窗
                                final PayGoodsDialogWidget dialogWidget = new PayGoodsDialogWidget();
                                // The total amount is read as an integer and divided by 100 for
                                // display, e.g. 12990 is shown as 129.9; the integer itself goes
                                // to placeOrder unchanged.
                                dialogWidget.showLogin(getActivity(), Integer.valueOf(goodsOrderData.getTotalAmount()).intValue()/100.00d, new PayGoodsDialogWidget.OnDialogListener() {
                                    @Override
                                    public void onSure(int paytype) {
                                        dialogWidget.dismiss();

                                        final GoodsOrderParams goodsOrderParams = new GoodsOrderParams();
                                        goodsOrderParams.setOrderId(goodsOrderData.getOrderId());
                                        // Dialog pay type 2 becomes 1, which is the WeChat branch
                                        // below; any other value becomes 2, the Alipay branch.
                                        goodsOrderParams.setPayType(paytype == 2 ? 1 : 2);
                                        goodsOrderParams.setTotalAmount(Integer.valueOf(goodsOrderData.getTotalAmount()));
                                        // The pay goods list of the created order is forwarded as
                                        // a JSON string.
                                        goodsOrderParams.setPayGoodsListStr(new Gson().toJson(goodsOrderData.getPayGoodsList()));

                                        placeOrderDataCall = appApi.placeOrder(UserInfoConstants.getUser().getToken(), goodsOrderParams);
                                        placeOrderDataCall.enqueue(new Callback<PlaceOrderData>() {
                                            @Override
                                            public void onResponse(Call<PlaceOrderData> call, retrofit2.Response<PlaceOrderData> response) {
                                                if (response.isSuccessful()) {
                                                    PlaceOrderData dataResponse = response.body();
                                                    if (dataResponse.isSuccess()) {
                                                        PlaceOrderData.DataBean data = dataResponse.getData();
                                                        String errCode = data.getErrCode();
                                                        // Only the literal SUCCESS starts payment. The app
                                                        // pay request map is serialized back to JSON and
                                                        // handed as-is to the payment helper.
                                                        if ("SUCCESS".equals(errCode)) {
                                                            Map appPayRequest = data.getAppPayRequest();
                                                            //调起支付
                                                            Gson gson = new Gson();
                                                            String payInfo = gson.toJson(appPayRequest);

                                                            if(goodsOrderParams.getPayType() == 1){
                                                                if(IsInstallApp.isWeixinAvilible(getActivity())){
                                                                    PayUtils.payWX(getActivity(), payInfo);
                                                                }else{
                                                                    ToastUtil.showSafeToast("请先安装微信");
                                                                }
                                                            } else if (goodsOrderParams.getPayType() == 2) {
                                                                if (IsInstallApp.checkAliPayInstalled(getActivity())) {
                                                                    PayUtils.payAliPay(getActivity(), payInfo);
                                                                }else{
                                                                    ToastUtil.showSafeToast("请先安装支付宝");
                                                                }
                                                            }
                                                            // Set whether or not the payment app was present, so
                                                            // the next onResume closes the screen with
                                                            // RESULT_OK.
                                                            isCreateOrder = true;

                                                        } else {
                                                            //下单失败
                                                            String errMsg = data.getErrMsg();
                                                            // A missing error message falls back to a generic
                                                            // failure text.
                                                            if (errMsg == null) {
                                                                errMsg = "下单失败";
                                                            }
                                                            ToastUtil.showSafeToast(errMsg);
                                                        }
                                                    } else {
                                                        ToastUtil.showSafeToast(dataResponse.getMessage());
                                                    }
                                                } else {
                                                    // The order already exists at this point, so the
                                                    // message points the user to the order list to pay
                                                    // it there.
                                                    ToastUtil.showSafeToast("订单支付失败，请进入订单列表重新支付");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<PlaceOrderData> call, Throwable throwable) {
                                                ToastUtil.showSafeToast("订单支付失败，请进入订单列表重新支付");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialogWidget.setBalanceVisible(false);
                            } else {
                                ToastUtil.showSafeToast(resultData.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("创建订单失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<GoodsOrderDataYl>> call, Throwable t) {
                        ToastUtil.showSafeToast("创建订单失败");
                        loadingPopupView.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Starts from the quote's total price and subtracts every coupon's reducePrice across all
     * groups and lines through ArithmeticUtils, e.g. a total of "200" with coupons of 15 and 10
     * gives 175. With an empty map it returns the quote total unchanged.
     */
    private double calcTotoalPrice() {
        Map<Integer, Map<Integer, GoodsDetailCouponData>> couponsMap = submitOrderListAdapter.getCouponsMap();
        double allTotal = ArithmeticUtils.getDouble(preGoodsOrdersData.getTotalPrice());
        for (Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>> integerMapEntry : couponsMap.entrySet()) {
            Map<Integer, GoodsDetailCouponData> goodsDetailCouponDataMap = integerMapEntry.getValue();

            for (Map.Entry<Integer, GoodsDetailCouponData> goodsDetailCouponDataEntry : goodsDetailCouponDataMap.entrySet()) {
                GoodsDetailCouponData goodsDetailCouponData = goodsDetailCouponDataEntry.getValue();
                allTotal = ArithmeticUtils.sub(allTotal, goodsDetailCouponData.getReducePrice());
            }
        }
        return allTotal;
    }

    /**
     * Re-quotes the order after the address or studio changes. It resends params with the new
     * delivery id and, on success, replaces the quote, the list, the decoration and the adapter,
     * so the indexes and totals match the new data.
     */
    private void requestOrderList() {

        // Self-pickup sends delivery id 0. Delivery mode reads selectedAddress, which the
        // request-16 branch sets before calling here.
        if(selfFlag){
            params.setGoodsDeliveryId(0);
        }else{
            params.setGoodsDeliveryId(selectedAddress.getId());
        }

        preGoodsOrdersCall = appApi.findPreGoodsOrders(UserInfoConstants.getUser().getToken(), params);
        preGoodsOrdersCall.enqueue(new Callback<Result<PreGoodsOrdersData>>() {
            @Override
            public void onResponse(Call<Result<PreGoodsOrdersData>> call, retrofit2.Response<Result<PreGoodsOrdersData>> response) {
                if (response.isSuccessful()) {
                    Result<PreGoodsOrdersData> result = response.body();
                    if (result.isSuccess()) {
                        preGoodsOrdersData = result.getData();

                        // A success with no data keeps the current screen as it is.
                        if (preGoodsOrdersData != null) {
                            // The old decoration is removed before a new one is added, because
                            // RecyclerView applies every added decoration.
                            if (spacesItemDecoration != null) {
                                rcvOrderList.removeItemDecoration(spacesItemDecoration);
                                spacesItemDecoration = null;
                            }

                            goodsReadyOrderVoList = preGoodsOrdersData.getGoodsReadyOrderVoList();

                            spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsReadyOrderVoList.size());

                            rcvOrderList.setItemAnimator(null);
                            rcvOrderList.addItemDecoration(spacesItemDecoration);
                            rcvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            // From here on, calcTotoalPrice and submit read the new adapter's map,
                            // so the total line is reset to the quote price below.
                            submitOrderListAdapter = new SubmitOrderListAdapter(goodsReadyOrderVoList, getActivity());
                            submitOrderListAdapter.setOnItemClickListener(onItemClickListener);
                            rcvOrderList.setAdapter(submitOrderListAdapter);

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

    /**
     * Handles three kinds of return: 16 from the address list, 17 from the studio list, and any
     * other code as a payment result carrying "pay_result".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ddebug","---onActivityResult---");
        // A return without an intent, such as a back press, changes nothing.
        if(data == null){
            return;
        }

        if(requestCode == 16){
            // In self-pickup mode a request-16 result is read as a SelfHelpAddressData. Otherwise
            // it is read as a delivery address, whose district and street are joined for display.
            if(selfFlag){
                selectedSelfAddress = (SelfHelpAddressData)data.getSerializableExtra("selected");
                tv_studio.setText(selectedSelfAddress.getName());
                tvMobile.setText(selectedSelfAddress.getMobile());
                tvAddress.setText(selectedSelfAddress.getAddress());
            }else{
                selectedAddress = (AddressData.PageDataBean) data.getSerializableExtra("selected");
                tv_studio.setText(selectedAddress.getDeliveryName());
                tvMobile.setText(selectedAddress.getDeliveryTel());
                tvAddress.setText(selectedAddress.getDeliveryDistrict() + selectedAddress.getDeliveryAddress());
            }

            requestOrderList();
        }else if(requestCode == 17){
            // The studio comes back as a Parcelable under "data"; null keeps the current studio
            // and skips the re-quote.
            selfData = data.getParcelableExtra("data");
            if(selfData == null){
                return;
            }
            tv_studio.setText(selfData.getStudioName());
            tvAddress.setText(selfData.getDetailedAddress());
            // Setting studioId is what lets submit pass its self-pickup check.
            studioId = selfData.getId();
            requestOrderList();
        }else{
            /**
             * 处理返回的支付结果
             */
            String str = data.getExtras().getString("pay_result");
            String msg = "";
            // Compared ignoring case; an unknown value leaves msg empty, and the toast is still
            // shown.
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
    protected void onResume() {
        super.onResume();
        // Runs on return from the payment app. Once placeOrder has succeeded, it tells the user to
        // find the order in their order list, reports RESULT_OK to the caller and closes.
        if (isCreateOrder) {
            ToastUtil.showSafeToast("订单已创建，请前往【我的订单】查看或支付该订单");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Each call is cancelled only if it was executed, then cleared, so late callbacks do not
        // reach a destroyed screen.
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

        if(placeOrderDataCall != null && placeOrderDataCall.isExecuted()){
            placeOrderDataCall.cancel();
            placeOrderDataCall = null;
        }

        if(placeOrderCall != null && placeOrderCall.isExecuted()){
            placeOrderCall.cancel();
            placeOrderCall = null;
        }

        // Null only if initData never ran; otherwise the receiver registered there is released
        // before the superclass teardown.
        if(receiver != null){
            unregisterReceiver(receiver);
        }

        super.onDestroy();
    }

    /**
     * 接收广播对象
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
