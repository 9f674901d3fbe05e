/*
 * Lets the user pick a top-up amount and a payment method, confirm a warning dialog, then place an
 * order on the server and pass the returned data to the matching PayUtils call. The two radio
 * groups are read only when the dialog's positive button is pressed, through getAccount and
 * getPayType, so the values sent are whatever is checked at that moment. The request needs a
 * logged-in user from UserInfoConstants, and a loading popup covers the call until a callback
 * closes it.
 */
package cn.gartebex.yoga.ui.fragment.my.balance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.OrderVM;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.pay.PayUtils;

import com.lemon.myview.IOSDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值界面
 */
public class RechargeFragment extends BaseFragment {
    /**
     * Amount choices; getAccount turns the checked button id into the number sent in the order.
     */
    @BindView(R.id.rg_yudian)
    RadioGroup rgYudian;
    /**
     * Payment method choices; getPayType turns the checked button id into the platform type.
     */
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.btn_sure)
    Button btnSure;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.frag_recharge);
    }

    @Override
    protected void initData() {

        rgYudian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog warns that the topped-up balance cannot be withdrawn. The order flow
                // runs only from its positive button, and the negative button has no listener.
                IOSDialog dialog = IOSDialog.getInstance(mActivity).builder()
                        .setTitle("提示")
                        .setMsg("充值的部分不可提现，只能在应用内消费使用")
                        .setPositiveButton("仍要充值", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginData user = UserInfoConstants.getUser();
                                // With no saved user nothing happens: no popup, no request and no
                                // message.
                                if (user != null) {

                                    BasePopupView loading = new XPopup.Builder(mActivity).asLoading().show();


                                    OrderVM orderVM = new OrderVM();
                                    orderVM.setOrderType(1);
                                    orderVM.setAmount(getAccount(rgYudian.getCheckedRadioButtonId()));
                                    // Declared final so the callback below can read it and choose
                                    // the same payment branch as the type sent in the order.
                                    final int payType = getPayType(rgPayType.getCheckedRadioButtonId());
                                    orderVM.setPaymentPlatformType(payType);
                                    // The user's token goes with the order. Amount and type were
                                    // already read above, so changing the radio selections while
                                    // the request runs does not affect it.
                                    appApi.unifiedOrder(user.getToken(), orderVM).enqueue(new Callback<Result<Object>>() {
                                        @Override
                                        public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                            if (response.isSuccessful()) {
                                                Result<Object> result = response.body();
                                                if (result.isSuccess()) {
                                                    // The payment branch follows the type sent with the
                                                    // order. Type 1 expects data to
                                                    // be a map with an "orderInfo" string. Type 2
                                                    // expects a map holding a "wxPayAppOrderResult" map
                                                    // of strings.
                                                    if (payType == 1) {
                                                        Map<String, String> data = (Map<String, String>) result.getData();
                                                        PayUtils.payV2(getActivity(), data.get("orderInfo"));
                                                    } else {
                                                        Map<String, Object> data = (Map<String, Object>) result.getData();
                                                        Map<String, String> wxData = (Map<String, String>) data.get("wxPayAppOrderResult");
                                                        PayUtils.wxPay(wxData);
                                                    }
                                                } else {
                                                    ToastUtil.showSafeToast(result.getMessage());
                                                }
                                            } else {
                                                // A non-2xx HTTP reply gets a fixed message, while a
                                                // 2xx reply with a failed Result shows the server's
                                                // own message.
                                                ToastUtil.showSafeToast("充值失败，请重新充值");
                                            }
                                            // Reached after the payment call or after either
                                            // message, so the loading popup closes on every
                                            // response path.
                                            loading.dismiss();

                                        }

                                        @Override
                                        public void onFailure(Call<Result<Object>> call, Throwable t) {
                                            // A network failure only closes the popup; no message
                                            // is shown.
                                            loading.dismiss();
                                        }
                                    });
                                }
                            }
                        }).setNegativeButton("我不充了", null);
                dialog.show();
            }
        });

    }


    /**
     * Maps the checked amount button to the amount sent in the order; for example rb_yudian03
     * gives 308. With nothing checked, getCheckedRadioButtonId yields -1, which matches no case,
     * so the amount is 0.
     */
    private float getAccount(int id) {
        switch (id) {
            case R.id.rb_yudian01:
                return 30;
            case R.id.rb_yudian02:
                return 208;
            case R.id.rb_yudian03:
                return 308;
            case R.id.rb_yudian04:
                return 418;
            case R.id.rb_yudian05:
                return 618;
        }
        return 0;
    }

    /**
     * Only the WeChat button gives type 2, which leads to PayUtils.wxPay. Any other id, including
     * -1 when nothing is checked, gives type 1 and the payV2 path.
     */
    private int getPayType(int id) {
        switch (id) {
            case R.id.rb_wechat_pay:
                return 2;
        }
        return 1;
    }

}
