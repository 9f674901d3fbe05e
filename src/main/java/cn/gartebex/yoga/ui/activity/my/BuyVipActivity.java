/*
 * Sells a VIP membership. On setup the screen fetches the VIP configurations and shows the first
 * entry's price. A purchase first creates an order through unifiedOrder, then passes the returned
 * data to Alipay, WeChat Pay or the balance flow in payBalance, chosen by getPayType from the
 * checked radio button. vipConfigs is filled by the first request and read by the buy flow. Both
 * success paths post MyUserEvent on EventBus: a balance payment after its confirmation dialog, a
 * third-party payment through the broadcast MyReceiver catches. onDestroy unregisters the receiver
 * and cancels pending requests.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.VipConfig;
import cn.gartebex.yoga.entity.param.OrderVM;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.PayVipDialogWidget;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.pay.PayUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购买VIP
 */
public class BuyVipActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.btn_detail)
    Button btnDetail;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_balance)
    RadioButton rbBalance;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.btn_buy_vip)
    Button btnBuyVip;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;

    /**
     * VIP配置集合
     */
    private List<VipConfig> vipConfigs;
    /**
     * Registered in initData and unregistered in onDestroy, where a null check guards the
     * unregister call.
     */
    private MyReceiver myReceiver;

    /**
     * 获取VIP配置集合call
     */
    private Call<Result<List<VipConfig>>> vipConfigsCall;
    /**
     * 第三方登录call
     */
    private Call<Result<LoginData>> loginByThirdCall;

    /**
     * 登录call
     */
    private Call<Result<LoginData>> loginCall;

    /**
     * 余额支付call
     */
    private Call<Result> balanceNotifyOrderCall;

    /**
     * 生成订单编号call
     */
    private Call<Result<Object>> unifiedOrderCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_buy_vip;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        // The header arrow only finishes the activity and sets no result.
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PjgOrVipRuleActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        // Registered before the buy button can be used, so a payment-result broadcast sent while
        // this screen is alive reaches MyReceiver; it stays registered until onDestroy.
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.gartebex.yoga.action_pay_success");
        intentFilter.addAction("cn.gartebex.yoga.action_pay_failed");
        registerReceiver(myReceiver,intentFilter);

        LoginData user = UserInfoConstants.getUser();
        // The stored user's token authorizes the request, and Retrofit on Android runs the
        // callback on the main thread, so it can update tvVipPrice directly.
        vipConfigsCall = appApi.getVipConfigs(user.getToken());
        vipConfigsCall.enqueue(new Callback<Result<List<VipConfig>>>() {
            @Override
            public void onResponse(Call<Result<List<VipConfig>>> call, Response<Result<List<VipConfig>>> response) {
                if (response.isSuccessful()) {
                    Result<List<VipConfig>> result = response.body();
                    // Only the first configuration is used: here for the shown price, and later
                    // for the order amount and the balance dialog.
                    if (result.isSuccess()) {
                        vipConfigs = result.getData();
                        tvVipPrice.setText(ArithmeticUtils.getScaleData(vipConfigs.get(0).getVipPrice(),2)+"元");
                    } else {
                        // A 401 code in the response body, not the HTTP status, opens
                        // LoginActivity on top of this screen, which stays open.
                        if(result.getCode() == 401){
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }else {
                            ToastUtil.showSafeToast(result.getMessage());
                        }
                    }
                } else {
                    // A non-2xx HTTP reply and a network failure show the same message.
                    ToastUtil.showSafeToast("VIP配置信息获取失败");
                }
            }

            @Override public void onFailure(Call<Result<List<VipConfig>>> call, Throwable t) {
                ToastUtil.showSafeToast("VIP配置信息获取失败");
            }
        });
        btnBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The user is read again at click time, so a logout after setup is noticed; with
                // no user the click does nothing.
                LoginData user = UserInfoConstants.getUser();
                if (user != null) {
                    // vipConfigs stays null until the config request succeeds, so buying waits
                    // until the price is known.
                    if (vipConfigs == null) {
                        ToastUtil.showSafeToast("请等待VIP配置加载完成");
                        return;
                    }

                    // This loading popup is dismissed in every outcome of the order request:
                    // success, error reply or network failure.
                    BasePopupView dialog = new XPopup.Builder(BuyVipActivity.this).asLoading().show();

                    // Order type 2 marks a VIP order; the amount is the first configuration's
                    // price cast to float.
                    OrderVM orderVM = new OrderVM();
                    orderVM.setOrderType(2);    //VIP订单
                    orderVM.setAmount((float) vipConfigs.get(0).getVipPrice());

                    // Example: with rb_balance checked, getPayType returns 4, the order is created
                    // with platform type 4, and the response falls to the last branch, which opens
                    // payBalance.
                    int payType = getPayType(rgPayType.getCheckedRadioButtonId());
                    orderVM.setPaymentPlatformType(payType);

                    unifiedOrderCall = appApi.unifiedOrder(user.getToken(), orderVM);
                    unifiedOrderCall.enqueue(new Callback<Result<Object>>() {
                        @Override
                        public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                            if (response.isSuccessful()) {
                                Result<Object> result = response.body();
                                if (result.isSuccess()) {
                                    // The branch follows the type sent with the order.
                                    if (payType == 1) {     //支付宝
                                        // For Alipay the data is a flat map whose orderInfo string
                                        // is handed to PayUtils.payV2.
                                        Map<String, String> aliOrderResult = (Map<String, String>) result.getData();
                                        PayUtils.payV2(getActivity(), aliOrderResult.get("orderInfo"));
                                    } else if (payType == 2) {  //微信
                                        // For WeChat the payment fields sit one level deeper,
                                        // under the wxPayAppOrderResult key.
                                        Map<String, String> wxPayAppOrderResult = ((Map<String, Map<String, String>>) result.getData()).get("wxPayAppOrderResult");
                                        PayUtils.wxPay(wxPayAppOrderResult);
                                    } else {    //余额
                                        // For balance the data map carries the outTradeNo that
                                        // payBalance sends back when settling the order.
                                        Map<String, String> balancePayResult = (Map<String, String>) result.getData();
                                        payBalance(balancePayResult);
                                    }
                                } else {
                                    ToastUtil.showSafeToast(result.getMessage());
                                }
                            } else {
                                ToastUtil.showSafeToast("购买失败，请重新充值");
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<Result<Object>> call, Throwable t) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog with the first VIP configuration's name and price. Only after
     * the user confirms does it settle the order made by unifiedOrder, sending its outTradeNo and
     * the price to balanceNotifyOrder. It needs vipConfigs loaded, which the buy button checks
     * before any order is created. The loading popup is built here but shown only on confirm.
     */
    private void payBalance(Map<String, String> data) {
        final PayVipDialogWidget dialogWidget = new PayVipDialogWidget();
        final BasePopupView loading = new XPopup.Builder(getActivity()).asLoading();
        final VipConfig vipConfig = vipConfigs.get(0);
        dialogWidget.showLogin(getActivity(), vipConfig.getName()+"的价格为", vipConfig.getVipPrice(), new PayVipDialogWidget.OnDialogListener() {
            @Override public void onSure(int payType) {
                dialogWidget.dismiss();
                loading.show();

                Map<String, Object> params = new HashMap<>();
                params.put("outTradeNo", data.get("outTradeNo"));
                params.put("pw", "");
                params.put("tk", "");
                // totalAmount is read from the same configuration entry as the amount sent to
                // unifiedOrder, so both requests carry the same price.
                params.put("totalAmount", vipConfig.getVipPrice());

                balanceNotifyOrderCall = appApi.balanceNotifyOrder(UserInfoConstants.getUser().getToken(), params);
                balanceNotifyOrderCall.enqueue(new Callback<Result>() {
                    @Override public void onResponse(Call<Result> call, Response<Result> response) {
                        loading.dismiss();
                        if (response.isSuccessful()) {
                            Result result = response.body();
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("支付成功");
                                // Tells MyUserEvent subscribers that the purchase went through;
                                // MyReceiver posts the same event on a third-party success.
                                EventBus.getDefault().post(new MyUserEvent());
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("余额支付失败");
                        }
                        dialogWidget.dismiss();
                    }

                    @Override public void onFailure(Call<Result> call, Throwable t) {
                        loading.dismiss();
                        ToastUtil.showSafeToast("余额支付失败");
                        dialogWidget.dismiss();
                    }
                });
            }

            @Override public void onCancel() {
                loading.dismiss();
            }
        });
    }

    /**
     * Unregisters the receiver and cancels each request that has been enqueued, so no callback
     * touches the views after the activity is gone. isExecuted is false for a call that was never
     * enqueued, so such calls are left alone.
     */
    @Override
    protected void onDestroy() {
        if(myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        if (vipConfigsCall != null && vipConfigsCall.isExecuted()) {
            vipConfigsCall.cancel();
            vipConfigsCall = null;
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
     * Maps the checked radio button id to the platform code sent with the order: WeChat gives 2
     * and balance gives 4. Anything else gives 1, including rb_alipay and the -1 RadioGroup
     * returns when nothing is checked. These codes must match the branches in the unifiedOrder
     * callback.
     */
    private int getPayType(int rgId) {
        int payType;
        switch (rgId) {
            default: //支付宝
                payType = 1;
                break;
            case R.id.rb_wechat_pay: //微信
                payType = 2;
                break;
            case R.id.rb_balance: //余额
                payType = 4;
                break;
        }
        return payType;
    }

    /**
     * Handles the payment-result actions registered in initData; the success action posts
     * MyUserEvent, the same event the balance flow posts.
     */
    private class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.gartebex.yoga.action_pay_success".equals(intent.getAction())) {
                EventBus.getDefault().post(new MyUserEvent());
            } else if ("cn.gartebex.yoga.action_pay_failed".equals(intent.getAction())) {
            }
        }
    }
}
