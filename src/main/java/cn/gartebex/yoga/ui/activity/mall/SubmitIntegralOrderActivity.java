/*
 * Runs checkout for a mall order paid in points (积分), money or both. It starts from a pre-order
 * preview passed in the intent. The user picks either a delivery address or a pick-up studio, and
 * can attach coupons to single items. Submitting first creates the order on the server. For a
 * points-only total it then confirms with pay type 3; otherwise it opens a payment dialog that
 * hands a pay request to PayUtils. Picking a new address or studio re-requests the preview through
 * requestOrderList, which rebuilds the adapter, and that adapter's coupon map feeds
 * calcTotoalPrice, the coupon picker and the submit payload.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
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
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.AddressData;
import cn.gartebex.yoga.entity.GoodsDetailCouponData;
import cn.gartebex.yoga.entity.GoodsOrderDataYl;
import cn.gartebex.yoga.entity.PlaceOrderData;
import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.CloseAccountParams;
import cn.gartebex.yoga.entity.param.GoodsDetailCouponParams;
import cn.gartebex.yoga.entity.param.GoodsOrderParams;
import cn.gartebex.yoga.entity.param.GoodsPayParams;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.integral.activity.StudioListActivity;
import cn.gartebex.yoga.integral.bean.ManageStudio;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueBean;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.couponselector.CouponListAdapter;
import cn.gartebex.yoga.ui.widget.couponselector.CouponSelectFragment;
import cn.gartebex.yoga.ui.widget.dialog.PayGoodsDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.IsInstallApp;
import cn.gartebex.yoga.util.SPUtils;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * All screen state lives in fields that initData fills from the intent. The selected address or
 * studio, together with the adapter's coupon map, decides what the submit button sends.
 */
public class SubmitIntegralOrderActivity extends BaseActivity {
    @BindView(R.id.rcv_order_list)
    RecyclerView rcvOrderList;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    /**
     * Holds the city picker. It is hidden for delivery orders and shown only when selfFlag is
     * true.
     */
    @BindView(R.id.ll_city)
    LinearLayout ll_city;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_address)
    ImageView iv_address;
    /**
     * In pick-up mode this shows the chosen studio name. In delivery mode it shows the recipient's
     * name from the selected address.
     */
    @BindView(R.id.tv_studio)
    TextView tv_studio;
    @BindView(R.id.ll_address_list)
    ConstraintLayout llAddressList;
    @BindView(R.id.et_note)
    TextView et_note;
    @BindView(R.id.tv_note)
    TextView tv_note;

    @BindView(R.id.dbw)
    DataBuildWidget dbw;

    /**
     * Keeps the per-item coupon choices in its coupons map, keyed first by seller group index and
     * then by spec index within that group. Every successful requestOrderList replaces this
     * adapter, which drops those choices.
     */
    private SubmitOrderListAdapter submitOrderListAdapter;
    /**
     * Kept so that requestOrderList can attach the same coupon-picking listener to the new adapter
     * it builds.
     */
    private SubmitOrderListAdapter.OnItemClickListener orderItemClickListener;
    /**
     * Built with the group count, so requestOrderList removes and recreates it whenever the list
     * reloads.
     */
    private SpacesItemDecoration spacesItemDecoration;

    /**
     * Request handles are kept in fields so that onDestroy can cancel any that were enqueued.
     */
    private Call<Result<PreGoodsOrdersData>> preGoodsOrdersCall;
    private Call<Result<List<GoodsDetailCouponData>>> goodsDetailCouponsCall;
    private Call<Result<GoodsOrderDataYl>> addGoodsOrderCall;
    private Call<PlaceOrderData> placeOrderDataCall;
    private Call<PlaceOrderData> integralPlaceOrderCall;
    private Call<Result<Object>> goodsIntegralPayCall;

    /**
     * Preview request parameters from the "params" extra. requestOrderList writes the delivery id
     * into this object and sends it again, so it must be present before an address or studio
     * result arrives.
     */
    private CloseAccountParams params;

    private List<PreGoodsOrdersData.GoodsReadyOrderVoListBean> goodsReadyOrderVoList;
    /**
     * The current preview, with totals, discount and seller groups. It starts as the "data" extra,
     * and each successful requestOrderList assigns the response data to it.
     */
    private PreGoodsOrdersData preGoodsOrdersData;
    /**
     * Filled from saved JSON at start or from the address list result. Submit refuses a delivery
     * order while this is null.
     */
    private AddressData.PageDataBean selectedAddress;
    /**
     * True for pick-up at a studio, read from the boolean "type" extra. It switches the layout,
     * the validation, the delivery id and the request code used by the address card.
     */
    private boolean selfFlag;
    private ManageStudio selfData;
    /**
     * Set once a pay request has been passed to a payment app, so that onResume knows to report
     * the order and check its state when the user comes back.
     */
    private boolean isCreateOrder = false;
    /**
     * -1 means no studio is chosen. The pick-up check in submit depends on this value, and picking
     * a new city resets it.
     */
    private int studioId = -1;
    /**
     * Server order id from the create-order response, read again by findIntegralGoodsState when
     * onResume runs.
     */
    private String orderId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        // The header's back arrow only closes this screen; no result is set on that path.
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View v) {
                finish();
            }
        });
    }

    private void findStudioByCity(String city){
        // Fetches the studios of one city and opens a picker. studioNames is built in the same
        // order as data, so the picked position indexes data directly to get the studio id.
        OkGo.<String>get(AppUrl.findStudioByCity)
                .params("city",city)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean<List<VenueBean>> baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), VenueBean.class);
                        // Any code other than 200 shows the server message and opens no picker.
                        if (baseArrayBean.getCode() != 200){
                            ToastUtils.showShort(baseArrayBean.getMessage());
                            return;
                        }
                        List<VenueBean> data = baseArrayBean.getData();
                        ArrayList<String> studioNames = new ArrayList<>();
                        for (VenueBean datum : data) {
                            studioNames.add(datum.getStudioName());
                        }
                        PickerUtil.getInstance(SubmitIntegralOrderActivity.this, studioNames, tv_studio, "请选择瑜伽馆", new PickerUtil.Selector() {
                            @Override
                            public void onSelector(int position) {
                                studioId = data.get(position).getId();
                            }
                        });
                    }
                });
    }
    private void findStudioCityList(){
        // Loads the cities that have studios and opens a picker with tv_city as its target view.
        OkGo.<String>get(AppUrl.findStudioCityList)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean<List<String>> baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), String.class);
                        if (baseArrayBean.getCode() != 200){
                            ToastUtils.showShort(baseArrayBean.getMessage());
                            return;
                        }
                        List<String> data = baseArrayBean.getData();
                        PickerUtil.getInstance(SubmitIntegralOrderActivity.this, data, tv_city, "请选择城市", new PickerUtil.Selector() {
                            @Override
                            public void onSelector(int p) {
                                // A new city makes the earlier studio invalid. The id goes back to
                                // -1 and the studio and address text is cleared, so submit blocks
                                // until a studio is picked again.
                                studioId = -1;
                                tv_studio.setText("");
                                tvAddress.setText("");
                            }
                        });
                    }
                });
    }


    @Override
    protected void initData() {
        // Both extras are read as Serializable. Only the preview is null-checked here; params is
        // used later, in requestOrderList.
        preGoodsOrdersData = (PreGoodsOrdersData) getIntent().getSerializableExtra("data");
        params = (CloseAccountParams) getIntent().getSerializableExtra("params");
        // Without a preview there is nothing to show or submit, so the screen closes. The return
        // keeps the code below from reading the null object.
        if (preGoodsOrdersData == null) {
            ToastUtil.showSafeToast("系统错误");
            finish();
            return;
        }
        //自提
        selfFlag = getIntent().getBooleanExtra("type",false);

        // Pick-up mode turns the address card into a studio card and hides the address arrow.
        // Delivery mode hides the city row instead.
        if (selfFlag){
            tv_studio.setHint("选择自提门店");
            tvAddress.setHint("门店地址");
            iv_address.setVisibility(View.GONE);
        }else {
            ll_city.setVisibility(View.GONE);
        }
        // The listener is set in both modes, but the row is visible only in pick-up mode.
        ll_city.setOnClickListener(v -> {
            findStudioCityList();
        });
        //展示最底下的地址信息
        String addressJson = SPUtils.getString("default_select_address", null);
        // A saved default address applies only to delivery orders. It is parsed with Gson into the
        // same bean the address list returns.
        if (addressJson!=null && !selfFlag){
            selectedAddress = new Gson().fromJson(addressJson, AddressData.PageDataBean.class);
            tv_studio.setText(selectedAddress.getDeliveryName());
            tvMobile.setText(selectedAddress.getDeliveryTel());
            tvAddress.setText(selectedAddress.getDeliveryDistrict()+selectedAddress.getDeliveryAddress());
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
                // Shows the note length against a limit of 300; after twelve characters it reads
                // "12/300".
                tv_note.setText(s.length()+"/300");
            }
        });



        // Opens the studio list with request 17 in pick-up mode, or the address list with request
        // 16 otherwise. The choice comes back through onActivityResult.
        llAddressList.setOnClickListener(v -> {
            if (selfFlag){
                String city = tv_city.getText().toString();
                // The studio list is opened for one city, so a city must be picked first.
                if (TextUtils.isEmpty(city)){
                    ToastUtils.showShort("请先选择城市");
                    return;
                }
                Intent intent = new Intent(getActivity(), StudioListActivity.class);
                intent.putExtra("data",city);
                startActivityForResult(intent,17);
            }else {
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                startActivityForResult(intent, 16);
            }
        });
        // A null group list is swapped for an empty one, so size() and the adapter work without a
        // null check.
        goodsReadyOrderVoList = preGoodsOrdersData.getGoodsReadyOrderVoList();
        if (goodsReadyOrderVoList == null)
            goodsReadyOrderVoList = new ArrayList<>();
        tvTotalCount.setText("共" + preGoodsOrdersData.getTotalNum() + "件，");
        // When the money total is zero only points are shown: 500 points with totalPrice "0" shows
        // the points alone, and with "12.5" the text goes on with "+12.5元". The points use
        // getScaleData with scale 0.
        if (Double.parseDouble(preGoodsOrdersData.getTotalPrice()) == 0)
            tvTotalPrice.setText(ArithmeticUtils.getScaleData(preGoodsOrdersData.getTotalIntegralCount(), 0) + "积分");
        else
            tvTotalPrice.setText(ArithmeticUtils.getScaleData(preGoodsOrdersData.getTotalIntegralCount(), 0) + "积分" + "+" + preGoodsOrdersData.getTotalPrice() + "元");
        // Spacing of 11dp, with the number of seller groups passed to the decoration.
        spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsReadyOrderVoList.size());
        rcvOrderList.setItemAnimator(null);
        rcvOrderList.addItemDecoration(spacesItemDecoration);
        rcvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        submitOrderListAdapter = new SubmitOrderListAdapter(goodsReadyOrderVoList, getActivity());
        submitOrderListAdapter.setOnItemClickListener(orderItemClickListener = new SubmitOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View clickView) {
            }

            @Override
            public void onCouponsSelect(int level, int position, View clickView) {
                // level is the seller group index and position is the spec index within it. The
                // coupon chosen below is stored under these same two keys.
                PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean goodsSpecInfoListBean = goodsReadyOrderVoList.get(level).getGoodsSpecInfoList().get(position);
                GoodsDetailCouponParams detailCouponParams = new GoodsDetailCouponParams();
                detailCouponParams.setGoodsId(goodsSpecInfoListBean.getGoodsId());
                detailCouponParams.setNewPrice(goodsSpecInfoListBean.getNewPrice());
                detailCouponParams.setNum(goodsSpecInfoListBean.getNum());
                // Every coupon already chosen anywhere in the order is sent with this item's id,
                // price and count, as a JSON list of coupon id and source type.
                List<GoodsDetailCouponParams.SelectedCoupon> selectedCoupons = new ArrayList<>();
                for (Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>> entry : submitOrderListAdapter.getCouponsMap().entrySet()) {
                    Map<Integer, GoodsDetailCouponData> value = entry.getValue();
                    for (Map.Entry<Integer, GoodsDetailCouponData> integerGoodsDetailCouponDataEntry : value.entrySet()) {
                        GoodsDetailCouponData detailCouponData = integerGoodsDetailCouponDataEntry.getValue();
                        GoodsDetailCouponParams.SelectedCoupon selectedCoupon = new GoodsDetailCouponParams.SelectedCoupon();
                        selectedCoupon.setCouponId(detailCouponData.getCouponId());
                        selectedCoupon.setCouponSourceType(detailCouponData.getCouponSourceType());
                        selectedCoupons.add(selectedCoupon);
                    }
                }
                detailCouponParams.setSelectedCoupons(new Gson().toJson(selectedCoupons));
                goodsDetailCouponsCall = appApi.findGoodsCoupons(UserInfoConstants.getUser().getToken(), detailCouponParams);
                goodsDetailCouponsCall.enqueue(new Callback<Result<List<GoodsDetailCouponData>>>() {
                    @Override
                    public void onResponse(Call<Result<List<GoodsDetailCouponData>>> call, retrofit2.Response<Result<List<GoodsDetailCouponData>>> response) {
                        if (response.isSuccessful()) {
                            Result<List<GoodsDetailCouponData>> body = response.body();
                            if (body.isSuccess()) {
                                List<GoodsDetailCouponData> data = body.getData();
                                // An empty or null coupon list shows no picker and no message.
                                if (data != null && data.size() > 0) {
                                    CouponSelectFragment couponSelectFragment = CouponSelectFragment.show(getActivity(), data);
                                    couponSelectFragment.setOnItemCheckedListener(new CouponListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemChecked(int position, boolean isChecked) {

                                        }

                                        @Override
                                        public void onClickSure(int index, View clickButton) {
                                            // index points into the list returned for this item.
                                            // The coupon is then stored in the adapter under
                                            // (level, position).
                                            GoodsDetailCouponData couponData = data.get(index);
                                            submitOrderListAdapter.addCoupon(level, position, couponData);
                                            // The total is recomputed as the preview's money total
                                            // minus each stored coupon's reduction. From here on
                                            // the label shows only a money amount with a "¥"
                                            // prefix.
                                            tvTotalPrice.setText("¥" + calcTotoalPrice());
                                            ((TextView) clickView).setText("满" + couponData.getMinPrice() + "减" + couponData.getReducePrice());
                                            tvTotalCount.setText("共" + preGoodsOrdersData.getTotalNum() + "件，");
                                            couponSelectFragment.dismiss();
                                        }
                                    });
                                }
                            } else {
                                ToastUtil.showSafeToast(body.getMessage());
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
                // Checks run in order. Pick-up needs a city, then a studio id other than -1;
                // delivery needs an address. Any failed check returns before the loading popup
                // appears.
                if (selfFlag){
                    if (TextUtils.isEmpty(tv_city.getText().toString())){
                        ToastUtils.showShort("请先选择自提门店所在城市");
                        return;
                    }
                    //自提
                    if (studioId==-1){
                        ToastUtil.showSafeToast("请先选择自提门店");
                        return;
                    }
                }else {
                    if (selectedAddress == null) {
                        ToastUtil.showSafeToast("请先设置收货地址");
                        return;
                    }
                }


                // Both create-order callbacks dismiss this popup.
                LoadingPopupView loading = new XPopup.Builder(SubmitIntegralOrderActivity.this)
                        .asLoading().setTitle("加载中");
                loading.show();
                GoodsPayParams orderPrams = new GoodsPayParams();
                // The money total after coupon reductions, from calcTotoalPrice.
                double totalAmount =  calcTotoalPrice();
                if (selfFlag){
                    // The studio id is sent only for pick-up orders, as a string.
                    orderPrams.setStudioId(studioId+"");
                }
                orderPrams.setOrderAccount(totalAmount);
                orderPrams.setSelfFlag(selfFlag);
                orderPrams.setTotalNum(preGoodsOrdersData.getTotalNum());
                // A delivery id of 0 marks a pick-up order; otherwise the id of the selected
                // address is sent.
                if (selfFlag){
                    orderPrams.setGoodsDeliveryId(0);
                }else {
                    orderPrams.setGoodsDeliveryId(selectedAddress.getId());
                }

                // The deduction is the preview's discount plus the coupon reductions. With
                // discount 5, totalPrice "100" and coupons worth 20, totalAmount is 80 and the
                // deduction is 5 + (100 - 80) = 25.
                orderPrams.setDeductionAccount(ArithmeticUtils.add(preGoodsOrdersData.getTotalDiscountPrice(),
                        ArithmeticUtils.sub(ArithmeticUtils.getDouble(preGoodsOrdersData.getTotalPrice()), totalAmount)));
                orderPrams.setTotalIntegralCount(preGoodsOrdersData.getTotalIntegralCount());
                // Defaults to 1 when the caller set no "isGoodsCart" extra.
                orderPrams.setIsGoodsCart(getIntent().getIntExtra("isGoodsCart", 1));
                List<GoodsPayParams.GoodsOrderSellerReqParamsStrBean> goodsOrderSellerReqParamsStr = new ArrayList<>();
                // Builds one entry per seller group and one nested entry per spec, in the
                // preview's order. Here w and i play the roles of level and position from the
                // coupon picker.
                for (int w = 0; w < preGoodsOrdersData.getGoodsReadyOrderVoList().size(); w++) {
                    PreGoodsOrdersData.GoodsReadyOrderVoListBean goodsReadyOrderVoListBean = preGoodsOrdersData.getGoodsReadyOrderVoList().get(w);
                    GoodsPayParams.GoodsOrderSellerReqParamsStrBean goodsOrderSellerReqParamsStrBean = new GoodsPayParams.GoodsOrderSellerReqParamsStrBean();
                    goodsOrderSellerReqParamsStrBean.setSellerId(goodsReadyOrderVoListBean.getSellerId());
                    List<GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean> goodsSpecInfoList = new ArrayList<>();
                    List<PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean> goodsSpecInfoListAll = goodsReadyOrderVoListBean.getGoodsSpecInfoList();
                    for (int i = 0; i < goodsSpecInfoListAll.size(); i++) {
                        PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean goodsSpecInfoListBean = goodsSpecInfoListAll.get(i);
                        GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean goodsSpecInfoListStrBean = new GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean();
                        goodsSpecInfoListStrBean.setGoodsId(goodsSpecInfoListBean.getGoodsId());
                        goodsSpecInfoListStrBean.setCount(goodsSpecInfoListBean.getNum());
                        goodsSpecInfoListStrBean.setGoodsSpecId(goodsSpecInfoListBean.getSpecId());
                        GoodsDetailCouponParams.SelectedCoupon selectedCoupon = null;
                        // The coupon is looked up by (w, i). If the group has a map but this spec
                        // has no coupon, null is set; if the group has no map, setSelectedCoupon
                        // is not called.
                        Map<Integer, GoodsDetailCouponData> couponsMap = submitOrderListAdapter.getCouponsMap().get(w);
                        if (couponsMap != null) {
                            GoodsDetailCouponData couponData = couponsMap.get(i);
                            if (couponsMap != null && couponData != null) {
                                selectedCoupon = new GoodsDetailCouponParams.SelectedCoupon();
                                selectedCoupon.setCouponId(couponData.getCouponId());
                                selectedCoupon.setCouponSourceType(couponData.getCouponSourceType());
                            }
                            goodsSpecInfoListStrBean.setSelectedCoupon(selectedCoupon);
                        }
                        goodsSpecInfoList.add(goodsSpecInfoListStrBean);
                    }
                    goodsOrderSellerReqParamsStrBean.setGoodsSpecInfoListStr(goodsSpecInfoList);
                    goodsOrderSellerReqParamsStr.add(goodsOrderSellerReqParamsStrBean);
                }
                // The whole seller list goes to the server as one JSON string.
                orderPrams.setGoodsOrderSellerReqParamsStr(new Gson().toJson(goodsOrderSellerReqParamsStr));
                //直播间下单为2，否则为1
                orderPrams.setIsBroadcast(getIntent().getBooleanExtra("is_live", false) ? 2 : 1);
                // This screen always sends order type 2.
                orderPrams.setOrderType(2);
                orderPrams.setNote(et_note.getText().toString());
                addGoodsOrderCall = appApi.addGoodsOrderYl(UserInfoConstants.getUser().getToken(), orderPrams);
                addGoodsOrderCall.enqueue(new Callback<Result<GoodsOrderDataYl>>() {
                    @Override
                    public void onResponse(Call<Result<GoodsOrderDataYl>> call, retrofit2.Response<Result<GoodsOrderDataYl>> response) {
                        // Dismissed first, so the popup closes whatever the outcome.
                        loading.dismiss();
                        if (response.isSuccessful()) {
                            Result<GoodsOrderDataYl> body = response.body();
                            if (body.isSuccess()) {
                                ToastUtils.showShort("创建订单成功");
                                GoodsOrderDataYl data = body.getData();
                                // Stored in a field so that onResume can query this order after an
                                // external payment app returns.
                                orderId = data.getOrderId();
                                // The server sends the total as a numeric string, parsed here as
                                // an int. A zero money total with a positive points count means
                                // the order is paid with points alone.
                                int anInt = Integer.valueOf(data.getTotalAmount());
                                if ((anInt == 0 )&& preGoodsOrdersData.getTotalIntegralCount()>0){
                                    SureDialogWidget sureDialogWidget = new SureDialogWidget();

                                    // Asks the user to confirm spending the points; nothing is
                                    // paid until onSure runs.
                                    sureDialogWidget.showLogin(getActivity(), "提示", "确定使用" + orderPrams.getTotalIntegralCount() + "积分进行兑换吗？", new OnDialogListener() {
                                        @Override
                                        public void onSure() {
                                            GoodsOrderParams params = new GoodsOrderParams();
                                            params.setOrderId(data.getOrderId());
                                            // Pay type 3 is the points-only path. It sends the
                                            // zero money total, the points count and the server's
                                            // pay goods list as JSON.
                                            params.setPayType(3);
                                            params.setTotalAmount(Integer.valueOf(data.getTotalAmount()));
                                            params.setTotalIntegralCount(preGoodsOrdersData.getTotalIntegralCount());
                                            params.setPayGoodsListStr(new Gson().toJson(data.getPayGoodsList()));
                                            integralPlaceOrderCall = appApi.placeOrder(UserInfoConstants.getUser().getToken(), params);
                                            integralPlaceOrderCall.enqueue(new Callback<PlaceOrderData>() {
                                                @Override
                                                public void onResponse(Call<PlaceOrderData> call, retrofit2.Response<PlaceOrderData> response) {
                                                    if (response.isSuccessful()) {
                                                        PlaceOrderData body = response.body();
                                                        if (body.isSuccess()) {
                                                            // On success, a broadcast and an EventBus string
                                                            // tell other screens that user data and payment have
                                                            // changed. Then the order state is queried, which
                                                            // may open the success screen.
                                                            ToastUtils.showShort("下单成功");

                                                            //通知更新用户信息
                                                            sendBroadcast(new Intent(
                                                                    "cn.gartebex.yoga.action_user_info_modify"));

                                                            EventBus.getDefault().post(
                                                                    "cn.gartebex.yoga.action_pay_success"
                                                            );
                                                            //请求订单状态
                                                            findIntegralGoodsState(orderId);
                                                        } else {
                                                            ToastUtil.showSafeToast(body.getMessage());
                                                        }

                                                    } else {
                                                        ToastUtils.showShort("下单失败");
                                                    }
                                                    // The confirm dialog closes after any HTTP response,
                                                    // success or not.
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

                                    // Returns here so that a points-only order never shows the
                                    // money payment dialog below.
                                    return;
                                }
                                PayGoodsDialogWidget payGoodsDialogWidget = new PayGoodsDialogWidget();
                                // The integer total is divided by 100.0 for display, so a total of
                                // "1250" shows as 12.5.
                                payGoodsDialogWidget.showLogin(getActivity(), Integer.valueOf(data.getTotalAmount()) / 100.0, new PayGoodsDialogWidget.OnDialogListener() {
                                    @Override
                                    public void onSure(int payType) {
                                        payGoodsDialogWidget.dismiss();
                                        // This shadows the outer order params; the new object
                                        // carries only the pay request for the order just created.
                                        GoodsOrderParams orderPrams = new GoodsOrderParams();
                                        orderPrams.setOrderId(data.getOrderId());
                                        // Dialog choice 2 becomes order pay type 1, and any other
                                        // choice becomes 2. Below, 1 goes to PayUtils.payWX and 2
                                        // to PayUtils.payAliPay.
                                        orderPrams.setPayType(payType == 2 ? 1 : 2);
                                        orderPrams.setTotalAmount(Integer.valueOf(data.getTotalAmount()));
                                        orderPrams.setPayGoodsListStr(new Gson().toJson(data.getPayGoodsList()));
                                        placeOrderDataCall = appApi.placeOrder(UserInfoConstants.getUser().getToken(), orderPrams);
                                        placeOrderDataCall.enqueue(new Callback<PlaceOrderData>() {
                                            @Override
                                            public void onResponse(Call<PlaceOrderData> call, retrofit2.Response<PlaceOrderData> response) {
                                                if (response.isSuccessful()) {
                                                    PlaceOrderData body = response.body();
                                                    if (body.isSuccess()) {
                                                        PlaceOrderData.DataBean dataBean = body.getData();
                                                        // Only errCode "SUCCESS" carries a pay request. Its
                                                        // map is turned into JSON and passed as is to the
                                                        // payment helper.
                                                        if ("SUCCESS".equals(dataBean.getErrCode())) {
                                                            Map appPayRequest = dataBean.getAppPayRequest();
                                                            String payInfo = new Gson().toJson(appPayRequest);
                                                            if (orderPrams.getPayType() == 1) {
                                                                // Each helper is called only if its app is
                                                                // installed; otherwise a toast asks the user to
                                                                // install it.
                                                                if (IsInstallApp.isWeixinAvilible(getActivity())) {
                                                                    PayUtils.payWX(getActivity(), payInfo);
                                                                } else {
                                                                    ToastUtil.showSafeToast("请先安装微信");
                                                                }
                                                            } else if (orderPrams.getPayType() == 2) {
                                                                if (IsInstallApp.checkAliPayInstalled(getActivity())) {
                                                                    PayUtils.payAliPay(getActivity(), payInfo);
                                                                } else {
                                                                    ToastUtil.showSafeToast("请先安装支付宝");
                                                                }
                                                            }
                                                            // Set even when the app check failed, since the
                                                            // order already exists on the server. onResume then
                                                            // reports it and queries its state.
                                                            isCreateOrder = true;
                                                        } else {
                                                            String errMsg = dataBean.getErrMsg();
                                                            ToastUtil.showSafeToast(errMsg == null ? "下单失败" : errMsg);
                                                        }
                                                    } else {
                                                        ToastUtil.showSafeToast(body.getMessage());
                                                    }

                                                } else {
                                                    // A non-2xx response and a network failure both tell
                                                    // the user to pay again from the order list.
                                                    ToastUtil.showSafeToast("订单支付失败，请进入订单列表重新支付");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<PlaceOrderData> call, Throwable t) {
                                                ToastUtil.showSafeToast("订单支付失败，请进入订单列表重新支付");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                // Called after showLogin, so the balance option is hidden on the
                                // dialog that is already shown.
                                payGoodsDialogWidget.setBalanceVisible(false);
                            } else {
                                ToastUtil.showSafeToast(body.getMessage());
                            }

                        } else {
                            ToastUtil.showSafeToast("创建订单失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<GoodsOrderDataYl>> call, Throwable t) {
                        ToastUtil.showSafeToast("创建订单失败");
                        loading.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Starts from the preview's money total and subtracts each stored coupon's reduction across
     * all groups. With totalPrice "100" and coupons of 10 and 5 it returns 85; with no coupons it
     * returns the preview total.
     */
    private double calcTotoalPrice() {
        Map<Integer, Map<Integer, GoodsDetailCouponData>> couponsMap = submitOrderListAdapter.getCouponsMap();
        double totoalPrice = ArithmeticUtils.getDouble(preGoodsOrdersData.getTotalPrice());
        for (Map.Entry<Integer, Map<Integer, GoodsDetailCouponData>> entry : couponsMap.entrySet()) {
            Map<Integer, GoodsDetailCouponData> value = entry.getValue();
            for (Map.Entry<Integer, GoodsDetailCouponData> integerGoodsDetailCouponDataEntry : value.entrySet()) {
                GoodsDetailCouponData detailCouponData = integerGoodsDetailCouponDataEntry.getValue();
                totoalPrice = ArithmeticUtils.sub(totoalPrice, detailCouponData.getReducePrice());
            }
        }
        return totoalPrice;
    }

    /**
     * Re-requests the preview for the current address or studio. It reads params, and for delivery
     * orders selectedAddress, so both must be set first.
     */
    private void requestOrderList() {
        if (selfFlag){
            // Pick-up uses delivery id 0, the same as the submit request.
            params.setGoodsDeliveryId(0);
        }else {
            params.setGoodsDeliveryId(selectedAddress.getId());
        }
        preGoodsOrdersCall = appApi.findPreGoodsOrders(UserInfoConstants.getUser().getToken(), params);
        preGoodsOrdersCall.enqueue(new Callback<Result<PreGoodsOrdersData>>() {
            @Override
            public void onResponse(Call<Result<PreGoodsOrdersData>> call, retrofit2.Response<Result<PreGoodsOrdersData>> response) {
                if (response.isSuccessful()) {
                    Result<PreGoodsOrdersData> body = response.body();
                    if (body.isSuccess()) {
                        preGoodsOrdersData = body.getData();
                        if (preGoodsOrdersData != null) {
                            // The old decoration is removed first. RecyclerView keeps every
                            // decoration added to it, so adding another without removing the first
                            // would apply the spacing twice.
                            if (spacesItemDecoration != null) {
                                rcvOrderList.removeItemDecoration(spacesItemDecoration);
                                spacesItemDecoration = null;
                            }
                            goodsReadyOrderVoList = preGoodsOrdersData.getGoodsReadyOrderVoList();
                            if (goodsReadyOrderVoList == null)
                                goodsReadyOrderVoList = new ArrayList<>();
                            spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsReadyOrderVoList.size());
                            rcvOrderList.setItemAnimator(null);
                            rcvOrderList.addItemDecoration(spacesItemDecoration);
                            rcvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            // A new adapter starts with an empty coupon map. Coupons picked before
                            // the address or studio changed are dropped, and calcTotoalPrice falls
                            // back to the preview total.
                            submitOrderListAdapter = new SubmitOrderListAdapter(goodsReadyOrderVoList, getActivity());
                            // Reuses the listener built in initData. Its callbacks read the
                            // goodsReadyOrderVoList and submitOrderListAdapter fields, which now
                            // point at the new list and adapter.
                            submitOrderListAdapter.setOnItemClickListener(orderItemClickListener);
                            rcvOrderList.setAdapter(submitOrderListAdapter);
                            tvTotalCount.setText("共" + preGoodsOrdersData.getTotalNum() + "件，");
                            if (Double.parseDouble(preGoodsOrdersData.getTotalPrice()) == 0)
                                tvTotalPrice.setText(ArithmeticUtils.getScaleData(preGoodsOrdersData.getTotalIntegralCount(), 0) + "积分");
                            else
                                tvTotalPrice.setText(ArithmeticUtils.getScaleData(preGoodsOrdersData.getTotalIntegralCount(), 0) + "积分" + "+" + preGoodsOrdersData.getTotalPrice() + "元");
                        }
                    } else {
                        ToastUtil.showSafeToast(body.getMessage());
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
    protected int getContentView() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * Handles the address list (16) and the studio list (17). Any other request code is read as a
     * payment result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ddebug", "---onActivityResult---");
        // A null result intent, as Android returns when the opened screen is closed without
        // setting one, changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == 16) {
            //获取选中的地址信息
            selectedAddress = (AddressData.PageDataBean) data.getSerializableExtra("selected");
            tv_studio.setText(selectedAddress.getDeliveryName());
            tvMobile.setText(selectedAddress.getDeliveryTel());
            tvAddress.setText(selectedAddress.getDeliveryDistrict()+selectedAddress.getDeliveryAddress());
            requestOrderList();
        }else if (requestCode == 17) {
            //获取选中的自提点数据
            selfData = data.getParcelableExtra("data");
            if (selfData ==null){
                return;
            }
            tv_studio.setText(selfData.getStudioName());
            tvAddress.setText(selfData.getDetailedAddress());
            // This id is what submit checks and sends for pick-up orders.
            studioId = selfData.getId();
            requestOrderList();
        } else {
            // Reads "pay_result" case-insensitively. A value other than success, fail or cancel
            // shows a toast with an empty message.
            String msg = "";
            String resultStatus = data.getExtras().getString("pay_result");
            if (resultStatus.equalsIgnoreCase("success")) {
                msg = "支付成功";
            } else if (resultStatus.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (resultStatus.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 查询订单状态，状态为2时跳转到提交成功页
     */
    private void findIntegralGoodsState(String orderId) {
        // A single GET of the order's state, with no retry.
        OkGo.<String>get(AppUrl.findIntegralGoodsState)
                .params("orderId", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean<Integer> baseBean = GsonUtil.getBaseBean(response.body(), Integer.class);
                        if (baseBean.getCode() != 200) {
                            ToastUtil.showToast(baseBean.getMessage());
                            return;
                        } else {
                            // Starts the success screen with selfFlag as "data" and the order id
                            // as "id", then finishes. Any other status leaves this screen open.
                            switch (baseBean.getData()) {
                                case 2:
                                    Intent intent = new Intent(SubmitIntegralOrderActivity.this, PaySucessfulActivity.class);
                                    intent.putExtra("data",selfFlag);
                                    intent.putExtra("id", orderId);
                                    startActivity(intent);
                                    finish();
                                    break;
                            }

                        }
                    }
                });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a payment app was launched. The flag is not cleared here, so each later
        // resume repeats the toast, sets RESULT_OK and queries the state again.
        if (isCreateOrder) {
            ToastUtil.showSafeToast("订单已创建，请前往【我的订单】查看或支付该订单");
            setResult(RESULT_OK);
            findIntegralGoodsState(orderId);
        }
    }

    @Override
    protected void onDestroy() {
        // Each handle is cancelled only if it was enqueued, then cleared. All of this runs before
        // super.onDestroy.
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
        if (integralPlaceOrderCall != null && integralPlaceOrderCall.isExecuted()) {
            integralPlaceOrderCall.cancel();
            integralPlaceOrderCall = null;
        }
        super.onDestroy();
    }
}
