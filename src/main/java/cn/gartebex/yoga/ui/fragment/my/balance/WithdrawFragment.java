/*
 * Withdraws part of the user's withdrawable balance to a saved bank card. The amount field starts
 * with the ready cash held by the host MyBalanceActivity, so that activity must be the host. The
 * card comes from the JSON stored under "curr_bank_card" and is reloaded after
 * BankCardListActivity returns. Pressing the button checks the login and password state, the card
 * and the amount, then asks for the transaction password and sends the withdraw request.
 * withdrawCall keeps that request so onDestroy can cancel it.
 */
package cn.gartebex.yoga.ui.fragment.my.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.CardData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.WithDrawParams;
import cn.gartebex.yoga.ui.activity.my.BankCardListActivity;
import cn.gartebex.yoga.ui.activity.my.MyBalanceActivity;
import cn.gartebex.yoga.ui.activity.my.MyUserAndSafeActivity;
import cn.gartebex.yoga.ui.widget.dialog.OKDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.PasswordDialogWidget;
import cn.gartebex.yoga.util.BankCardUtils;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;

import com.google.gson.Gson;
import com.lemon.utils.ToastUtils;

import java.io.UnsupportedEncodingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现界面
 */
public class WithdrawFragment extends BaseFragment {
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.et_balance)
    EditText etBalance;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Card chosen for the withdrawal, parsed from the saved JSON. It stays null when no card is
     * saved, and then the button refuses to withdraw.
     */
    private CardData cardData;
    /**
     * Most recent withdraw request, kept only so onDestroy can cancel it.
     */
    private Call<Result<String>> withdrawCall;

    private double readyCash;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.frag_withdraw);
    }

    @Override
    protected void initData() {

        // Casts mActivity to MyBalanceActivity, so this fragment works only inside that activity.
        // Appending an empty string turns the double ready-cash value into text; for example 120.5
        // becomes "120.5".
        etBalance.setText(((MyBalanceActivity)mActivity).mBalanceBean.getReadyCash()+"");

        // The fee notice appears each time initData runs. Its sure button only closes it, and
        // cancel does nothing.
        OKDialogWidget sureDialogWidget = new OKDialogWidget();
        sureDialogWidget.show((BaseActivity) getActivity(), "温馨提示", "根据银联要求，提取现金需缴纳1元手续费", new OnDialogListener() {
            @Override
            public void onSure() {
                sureDialogWidget.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        sureDialogWidget.setSureText("同意");

        // 获取默认的银行卡
        String bankCardJson = SPUtils.getString("curr_bank_card", null);
        // Gson returns null for a null JSON string, so with no stored card cardData stays null and
        // the bank text is left unchanged.
        cardData = new Gson().fromJson(bankCardJson, CardData.class);
        if (cardData != null) {
            try {
                // The stored card number is Base64 text. It is decoded as UTF-8 and then passed to
                // getCardNumInvisible for display.
                String bankAccountNo = new String(Base64.decode(cardData.getBankAccountNo(), Base64.NO_WRAP), "utf-8");
                tvBank.setText(BankCardUtils.getCardNumInvisible(bankAccountNo));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();


            }
        }

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                LoginData user = UserInfoConstants.getUser();
                // This check runs before the null check. A logged-in user whose login type is not
                // 0 and who has no password is sent to MyUserAndSafeActivity instead of
                // withdrawing.
                if (user != null && user.getLoginType() != 0 && !user.isHasPwd()){

                    ToastUtil.showSafeToast("请先设置手机号并且设置密码，密码不可以太简单");
                    Intent intent = new Intent(getContext(), MyUserAndSafeActivity.class);
                    startActivity(intent);
                    return;
                }

                // Without a saved user the click is silently ignored.
                if (user == null)
                    return;
                if (cardData == null) {
                    ToastUtil.showSafeToast("请先选择提现银行卡");
                    return;
                }
                String balance = etBalance.getText().toString().trim();
                if (TextUtils.isEmpty(balance)) {
                    ToastUtil.showSafeToast("请先填写提现金额");
                    return;
                }

                // Text that is not a number gets the same message as an empty field.
                double amount;
                try {
                    amount = Double.parseDouble(balance);
                } catch (NumberFormatException e) {
                    ToastUtil.showSafeToast("请先填写提现金额");
                    return;
                }
                // The amount is compared with the activity's current ready cash, not the value
                // first shown. With 100 available, 100 passes and 100.01 is rejected.
                if (amount>((MyBalanceActivity)mActivity).mBalanceBean.getReadyCash()){

                    ToastUtils.showShort("不能超过可提现金额");
                    return;
                }

                PasswordDialogWidget passwordDialogWidget = new PasswordDialogWidget();
                passwordDialogWidget.showLogin(getActivity(), "验证交易密码", new PasswordDialogWidget.OnDialogListener() {
                    @Override
                    public void onSure(String password) {
                        // Passwords shorter than six characters are refused before any request is
                        // built.
                        if (password.length() < 6) {
                            ToastUtil.showSafeToast("请输入交易密码");
                            return;
                        }
                        WithDrawParams params = new WithDrawParams();
                        params.setBalance(Double.parseDouble(balance));
                        // The card's own bank id replaces this below. If that id is missing the
                        // method returns, and these params are never sent.
                        params.setBankId("0");
                        String bankAccountNo = "";
                        try {
                            bankAccountNo = new String(Base64.decode(cardData.getBankAccountNo(), Base64.NO_WRAP), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // An empty decoded number stops the request; this includes the empty
                        // string left when decoding throws.
                        if (TextUtils.isEmpty(bankAccountNo.trim())) {
                            ToastUtil.showSafeToast("银行卡号不正确");
                            return;
                        }
                        params.setBankCard(bankAccountNo);

                        params.setBankName(cardData.getBankName());

                        // A null or blank bank id stops the request with a message asking the user
                        // to edit the card.
                        String bankId = cardData.getBankId();
                        if (bankId == null || TextUtils.isEmpty(bankId.trim())) {
                            ToastUtil.showSafeToast("该银行卡开户行不明确，请先修改该银行卡的开户行");
                            return;
                        }
                        params.setBankId(bankId);

                        params.setRealname(cardData.getBankAccountName());
                        params.setPassword(password);

                        // Each accepted password starts a new request and overwrites withdrawCall,
                        // so only the latest request can be cancelled in onDestroy.
                        withdrawCall = appApi.withdraw(user.getToken(), params);
                        withdrawCall.enqueue(new Callback<Result<String>>() {
                            @Override
                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {

                                if (response.isSuccessful()) {
                                    Result<String> data = response.body();
                                    // On success the server's data string is shown as the message,
                                    // the host activity reloads its balance, the user is stored as
                                    // having a password and the amount field is cleared.
                                    if (data.isSuccess()) {
                                        ToastUtil.showSafeLongToast(data.getData());
                                        ((MyBalanceActivity) getActivity()).refresh();
                                        user.setHasPwd(true);
                                        UserInfoConstants.saveUser(user);
                                        etBalance.setText("");
                                    } else {
                                        ToastUtil.showSafeToast(data.getMessage());
                                    }
                                } else {
                                    // HTTP errors and network failures both show the same generic
                                    // message.
                                    ToastUtil.showSafeToast("提现失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<Result<String>> call, Throwable t) {
                                ToastUtil.showSafeToast("提现失败");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });


            }
        });

        tvBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BankCardListActivity.class);
                // Request code 0 is not checked on return; onActivityResult reacts only to the
                // result code.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 19 reloads the card from the same stored JSON and redraws the bank
        // text, as initData does.
        if (resultCode == 19) {
            // 获取默认的银行卡
            String bankCardJson = SPUtils.getString("curr_bank_card", null);
            cardData = new Gson().fromJson(bankCardJson, CardData.class);
            try {
                String bankAccountNo = new String(Base64.decode(cardData.getBankAccountNo(),Base64.NO_WRAP),"utf-8");
                tvBank.setText(BankCardUtils.getCardNumInvisible(bankAccountNo));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a request that has already been enqueued and drops the reference before the
        // fragment goes away.
        if (withdrawCall != null && withdrawCall.isExecuted()) {
            withdrawCall.cancel();
            withdrawCall = null;
        }
        super.onDestroy();
    }
}
