/*
 * Shows the account balance with recharge and withdraw tabs, each a fragment in one container,
 * with the caption and amount following the selected tab. initData registers a receiver for
 * payment broadcasts, creates both fragments, shows the recharge one, wires the two buttons and
 * requests the balance. A success broadcast or refresh requests the balance again. Each successful
 * response replaces mBalanceBean and shows the amount that matches the visible fragment, and
 * onDestroy unregisters the receiver and cancels the stored balance call.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.activity.my.bean.BalanceBean;
import cn.gartebex.yoga.ui.fragment.my.balance.RechargeFragment;
import cn.gartebex.yoga.ui.fragment.my.balance.WithdrawFragment;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBalanceActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_my_balance)
    TextView tvMyBalance;
    /**
     * Index 0 is recharge and index 1 is withdraw; changeFragment and the response handler rely on
     * this order.
     */
    private List<Fragment> mFragmentList;
    /**
     * Compared by identity to decide which amount to show and whether a switch is needed.
     */
    private Fragment mCurrentFragment;
    private MyReceiver receiver;
    /**
     * Holds zero values until the first successful response; the button handlers read it to fill
     * in the amount.
     */
    public BalanceBean mBalanceBean;
    private Call<Result<BalanceBean>> balanceCall;
    private FragmentManager sfManager;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        // Stored before initData runs, since changeFragment uses it.
        sfManager = getSupportFragmentManager();

        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Zero placeholders let a button press before the response show an amount instead of
        // hitting null.
        mBalanceBean = new BalanceBean(0.00, 0.00);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.gartebex.yoga.action_pay_success");
        // Both actions are registered, but MyReceiver only reacts to the success action.
        filter.addAction("cn.gartebex.yoga.action_pay_failed");
        receiver = new MyReceiver();
        registerReceiver(receiver, filter);

        initFragments();
        flContent.removeAllViews();
        // With mCurrentFragment still null nothing is hidden, and the recharge fragment is added
        // to the emptied container.
        changeFragment(0);

        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button of the shown tab is disabled, so only the other tab can be picked.
                btnRecharge.setEnabled(false);
                btnWithdraw.setEnabled(true);
                changeFragment(0);
                tvMyBalance.setText("我的余额");
                // The amount is shown by string concatenation, unlike the response handler, which
                // passes it through ArithmeticUtils.getScaleData with 2.
                tvBalance.setText(mBalanceBean.getBalance() + "");
            }
        });

        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnRecharge.setEnabled(true);
                btnWithdraw.setEnabled(false);
                changeFragment(1);
                tvMyBalance.setText("可提现余额");
                tvBalance.setText(mBalanceBean.getReadyCash() + "");
            }
        });

        requestData();
    }

    private void requestData() {
        LoginData loginData = UserInfoConstants.getUser();
        // With no logged-in user no request is made, and the shown amount stays as it is.
        if (loginData != null) {
            balanceCall = appApi.getBalance(loginData.getToken());
            balanceCall.enqueue(new Callback<Result<BalanceBean>>() {
                @Override
                public void onResponse(Call<Result<BalanceBean>> call,
                                       Response<Result<BalanceBean>> response) {
                    if (response.isSuccessful()) {
                        Result<BalanceBean> result = response.body();
                        if (result.isSuccess()) {
                            // Assigned only on success, so the button handlers keep the last data
                            // received.
                            mBalanceBean = result.getData();
                            // When the withdraw fragment is visible the ready-cash value is shown;
                            // otherwise the balance is shown.
                            if (mCurrentFragment == mFragmentList.get(1)) {
                                tvBalance.setText(ArithmeticUtils.getScaleData(result.getData().getReadyCash(), 2));
                            } else {
                                tvBalance.setText(ArithmeticUtils.getScaleData(result.getData().getBalance(), 2));
                            }
                        } else {
                            // response.message() is the HTTP status message, not a message from
                            // the result body.
                            ToastUtil.showSafeToast(response.message());
                        }
                    } else {
                        ToastUtil.showSafeToast("获取余额失败");
                    }
                }

                @Override
                public void onFailure(Call<Result<BalanceBean>> call, Throwable t) {
                    if (!call.isCanceled()) {
                        ToastUtil.showSafeToast("获取余额失败");
                    }
                }
            });
        }
    }

    private void initFragments() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new RechargeFragment());
        mFragmentList.add(new WithdrawFragment());
    }

    /**
     * Public entry for reloading the balance; it only calls requestData.
     */
    public void refresh() {
        requestData();
    }

    private void changeFragment(int index) {
        Fragment fragment = mFragmentList.get(index);
        // Picking the fragment already shown does nothing. Otherwise the current one is hidden,
        // and the new one is added on first use, tagged with its simple class name, or shown if it
        // was already added.
        if (mCurrentFragment != fragment) {
            FragmentTransaction ft = sfManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (mCurrentFragment != null) {
                ft.hide(mCurrentFragment);
            }
            if (!fragment.isAdded()) {
                ft.add(R.id.fl_content, fragment, fragment.getClass().getSimpleName());
            } else {
                ft.show(fragment);
            }
            ft.commit();
            // Updated right after commit, so the response handler sees the new tab even before the
            // scheduled transaction has run.
            mCurrentFragment = fragment;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered in initData, and unregistering here pairs with that.
        if (receiver != null) unregisterReceiver(receiver);
        if (balanceCall != null && balanceCall.isExecuted()) {
            balanceCall.cancel();
            balanceCall = null;
        }
        super.onDestroy();
    }

    /**
     * Only the success action triggers a reload; the failure action is received but ignored.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.gartebex.yoga.action_pay_success".equals(intent.getAction())) {
                requestData();
            }
        }
    }
}
