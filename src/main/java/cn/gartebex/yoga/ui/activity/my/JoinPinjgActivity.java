/*
 * Lets the user buy one of three tiers chosen in frgPjType and pay by a method chosen in
 * frgPayType. findPrice loads the tier price list, and getPjPrice needs that list before any order
 * can be placed; until it arrives, the pay button only shows a wait message. Paying creates a
 * unified order with type 5, the tier's price and its code. The response then goes to a payment
 * helper or to the balance dialog, depending on pay type. A successful balance payment and the
 * pay-success broadcast caught by MyReceiver both post MyUserEvent on EventBus.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.OrderVM;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.my.bean.TastingBean;
import cn.gartebex.yoga.ui.widget.FlowRadioGroup;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.PayVipDialogWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.pay.PayUtils;

import com.lemon.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinPinjgActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.frg_pj_type)
    FlowRadioGroup frgPjType;
    @BindView(R.id.btn_detail)
    Button btnDetail;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.frg_pay_type)
    FlowRadioGroup frgPayType;
    @BindView(R.id.btn_pay)
    Button btnPay;

    /**
     * Kept so onDestroy can cancel the request if it is still in flight.
     */
    private Call<Result<Object>> unifiedOrderCall;
    private Call<Result> balanceNotifyOrderCall;

    private MyReceiver myReceiver;

    /**
     * Tier price list from findPrice; null until it loads, with indexes 0 to 2 matching rb_01 to
     * rb_03.
     */
    private List<TastingBean> datas;


    @Override
    protected int getContentView() {
        return R.layout.activity_join_pinjg;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.setSystemUiMode(5);
        this.headerWidget.setReturnVisible(true);
        this.headerWidget.setOnReturnPressListener(view -> finish());
    }

    @Override
    protected void initData() {

        btnDetail.setOnClickListener(v -> {
            Intent intent = new Intent(this.getActivity(), PjgOrVipRuleActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });

        // Registered here and unregistered in onDestroy, so payment result broadcasts sent while
        // the screen exists reach MyReceiver.
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.gartebex.yoga.action_pay_success");
        filter.addAction("cn.gartebex.yoga.action_pay_failed");
        registerReceiver(myReceiver, filter);

        // The price label follows the checked tier; before prices load, a tier button shows
        // "-1.0元" because getPjPrice returns -1.
        frgPjType.setOnCheckedChangeListener((group, checkedId) -> tvOrderCount.setText(getPjPrice(checkedId) + "元"));

        btnPay.setOnClickListener(v -> {
            LoginData loginData = UserInfoConstants.getUser();
            if (loginData != null) {
                // A negative amount means the price list has not loaded, so no order is sent.
                float amount = getPjPrice(frgPjType.getCheckedRadioButtonId());
                if (amount < 0) {
                    ToastUtil.showSafeToast("价格加载中，请稍后再试");
                    return;
                }
                int payType = getPayType(frgPayType.getCheckedRadioButtonId());
                // The loading popup stays up until the order call answers or fails.
                BasePopupView dialog = new XPopup.Builder(JoinPinjgActivity.this).asLoading().show();
                OrderVM orderVM = new OrderVM();
                // The course id carries the tier code from getPjType; for example, rb_02 sends
                // "6".
                orderVM.setOrderType(5);
                orderVM.setAmount(amount);
                orderVM.setPaymentPlatformType(payType);
                orderVM.setCourseId(String.valueOf(getPjType(frgPjType.getCheckedRadioButtonId())));

                unifiedOrderCall = appApi.unifiedOrder(loginData.getToken(), orderVM);
                unifiedOrderCall.enqueue(new Callback<Result<Object>>() {
                    @Override
                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                        if (response.isSuccessful()) {
                            Result<Object> result = response.body();
                            if (result.isSuccess()) {
                                // The pay type is the one sent with the order, so the branch
                                // matches the shape of the response data.
                                // The shape of data depends on pay type. Type 1 returns a map with
                                // "orderInfo". Type 2 nests the payment map under
                                // "wxPayAppOrderResult". Any other type goes to balance payment,
                                // which reads "outTradeNo".
                                if (payType == 1) {
                                    Map<String, String> payV2Data = (Map<String, String>) result.getData();
                                    PayUtils.payV2(JoinPinjgActivity.this.getActivity(), payV2Data.get("orderInfo"));
                                } else if (payType == 2) {
                                    PayUtils.wxPay((Map<String, String>) ((Map<String, Object>) result.getData()).get("wxPayAppOrderResult"));
                                } else {
                                    payBalance((Map<String, String>) result.getData());
                                }
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("购买失败，请重新充值");
                        }
                        // Dismissed in every response branch after the payment step has been
                        // started.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
            }

        });

        findPrice();
    }

    private void findPrice() {

        // Until this answers, getPjPrice returns -1 for the three tier buttons; a code of 200
        // fills datas, and any other code shows the server message.
        OkGo.<String>get(AppUrl.findPjgConfigList).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                BaseBean<List<TastingBean>> baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), TastingBean.class);
                if (baseArrayBean.getCode() == 200) {
                    datas = baseArrayBean.getData();
                    // Three entries are required because getPjPrice reads indexes 0 to 2; the
                    // label starts with the first tier's price.
                    if (datas.size() >= 3) {
                        tvOrderCount.setText(datas.get(0).getPjgNowPrice() + "元");
                    } else {
                        tvOrderCount.setText("出错了");
                    }
                } else {
                    ToastUtils.showShort(baseArrayBean.getMessage());
                }
            }
        });

    }

    /**
     * Called only for the balance pay type, with the unified-order data that must hold
     * "outTradeNo".
     */
    private void payBalance(Map<String, String> payData) {

        PayVipDialogWidget dialogWidget = new PayVipDialogWidget();
        LoadingPopupView loadingPopupView = new XPopup.Builder(this).asLoading();

        // The dialog title joins the tier name with a price phrase; for example, rb_03 gives
        // "高级品鉴官的价格为" followed by the third price.
        dialogWidget.showLogin(getActivity(), getPjTypeText(frgPjType.getCheckedRadioButtonId()) + "的价格为", getPjPrice(frgPjType.getCheckedRadioButtonId()), new PayVipDialogWidget.OnDialogListener() {
            @Override
            public void onSure(int payType) {
                // On confirm, the choice dialog closes and the loading popup covers the balance
                // call until it answers.
                dialogWidget.dismiss();
                loadingPopupView.show();
                Map<String, Object> paramsData = new HashMap<>();
                paramsData.put("outTradeNo", payData.get("outTradeNo"));
                paramsData.put("pw", "");
                paramsData.put("tk", "");
                // The amount is read again from the current selection, so it is the price of
                // whichever tier is checked when the user confirms.
                paramsData.put("totalAmount", getPjPrice(frgPjType.getCheckedRadioButtonId()));
                balanceNotifyOrderCall = appApi.balanceNotifyOrder(UserInfoConstants.getUser().getToken(), paramsData);
                balanceNotifyOrderCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        loadingPopupView.dismiss();
                        if (response.isSuccessful()) {
                            Result result = response.body();
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("支付成功");

                                // Success posts MyUserEvent, the same event MyReceiver posts when
                                // a payment succeeds.
                                EventBus.getDefault().post(new MyUserEvent());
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
                        ToastUtil.showSafeToast("余额支付失败");
                        dialogWidget.dismiss();
                        loadingPopupView.dismiss();
                    }
                });

            }

            @Override
            public void onCancel() {
                loadingPopupView.dismiss();
            }
        });
    }


    /**
     * Maps a tier button to its price from datas. It returns -1 while the list is missing or has
     * fewer than three entries, and 299 for any id other than the three tiers. A price string that
     * is not a number makes Float.parseFloat throw NumberFormatException.
     */
    private float getPjPrice(int checkId) {
        switch (checkId) {
            case R.id.rb_01:
                if (datas != null && datas.size() >= 3) {
                    return Float.parseFloat(datas.get(0).getPjgNowPrice());
                }
                return -1;
            case R.id.rb_02:
                if (datas != null && datas.size() >= 3) {
                    return Float.parseFloat(datas.get(1).getPjgNowPrice());
                }
                return -1;
            case R.id.rb_03:
                if (datas != null && datas.size() >= 3) {
                    return Float.parseFloat(datas.get(2).getPjgNowPrice());
                }
                return -1;
            default:
                return 299;
        }
    }

    /**
     * Unregisters the receiver and cancels any started order or balance call before teardown.
     */
    @Override
    protected void onDestroy() {
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        if (unifiedOrderCall != null) {
            if (unifiedOrderCall.isExecuted()) {
                unifiedOrderCall.cancel();
                unifiedOrderCall = null;
            }
        }
        if (balanceNotifyOrderCall != null) {
            if (balanceNotifyOrderCall.isExecuted()) {
                balanceNotifyOrderCall.cancel();
                balanceNotifyOrderCall = null;
            }
        }
        super.onDestroy();
    }

    /**
     * 接收支付结果广播
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the success action has an effect: it posts MyUserEvent.
            if ("cn.gartebex.yoga.action_pay_success".equals(intent.getAction())) {
                EventBus.getDefault().post(new MyUserEvent());
            } else if ("cn.gartebex.yoga.action_pay_failed".equals(intent.getAction())) {
            }
        }
    }

    /**
     * Maps the pay button to the pay type sent with the order: rb_balance gives 4, rb_wechat_pay
     * gives 2, and anything else gives 1. The order response is later parsed by this same value.
     */
    private int getPayType(int rbId) {
        switch (rbId) {
            case R.id.rb_balance:
                return 4;
            case R.id.rb_wechat_pay:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Tier codes are 5, 6 and 7 for rb_01 to rb_03, and 1 for any other id.
     */
    private int getPjType(int rbId) {
        switch (rbId) {
            case R.id.rb_01:
                return 5;
            case R.id.rb_02:
                return 6;
            case R.id.rb_03:
                return 7;
            default:
                return 1;
        }
    }

    /**
     * Tier name for the balance dialog; any id other than rb_02 or rb_03 falls back to the first
     * tier's name.
     */
    private String getPjTypeText(int rbId) {
        switch (rbId) {
            case R.id.rb_02:
                return "中级品鉴官";
            case R.id.rb_03:
                return "高级品鉴官";
            case R.id.rb_01:
            default:
                return "初级品鉴官";
        }
    }

}
