/*
 * Runs the phone registration screen. initData wires the agreement row, the agreement link, the
 * send-code button and the register button. The send-code request and a Handler-driven 60-second
 * countdown share the codeSending flag and the button's state. Registration sends the phone, code
 * and password in a RegisterUserData, and results come back through Retrofit callbacks that are
 * reported only as toasts. onDestroy cancels any pending countdown tick.
 */
package cn.gartebex.yoga.ui.fragment.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.RegisterUserData;
import cn.gartebex.yoga.ui.activity.reservation.activity.Web2Activity;
import cn.gartebex.yoga.util.RegexUtils;
import cn.gartebex.yoga.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFragment extends BaseFragment {

    @BindView(R.id.ll_chb_read)
    LinearLayout llChbRead;//勾选框布局
    @BindView(R.id.chb_read)
    CheckBox chbRead;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_vald)
    EditText etVald;
    @BindView(R.id.et_paswd)
    EditText etPaswd;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    /**
     * True while a send-code request is in flight. It is set before enqueueing and cleared in both
     * onResponse and onFailure, so repeated taps during the request are ignored.
     */
    private boolean codeSending;

    /**
     * Drives the countdown. Each message carries the seconds left in obj; the handler shows that
     * value and posts a new message one second later with one less, until zero re-enables the
     * button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int second = (int) msg.obj;
                // Example: the first tick arrives after one second carrying 59. The tick carrying
                // 0 arrives 60 seconds after the successful send and restores the button text and
                // enabled state.
                if (second == 0) {
                    btnGetCode.setEnabled(true);
                    btnGetCode.setText("获取验证码");
                } else {
                    btnGetCode.setText("剩余" + second + "s");
                    // Message.obtain returns a reset message whose what is 0, so this follow-up
                    // tick still passes the what check above.
                    Message msg1 = Message.obtain();
                    msg1.obj = second-1;
                    handler.sendMessageDelayed(msg1, 1000);
                }
            }
        }
    };

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_register);
    }

    @Override
    protected void initData() {
        //点击勾选框布局时切换勾选框的勾选状态
        llChbRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets a tap anywhere on the row toggle the checkbox, not only on the box itself.
                chbRead.setChecked(!chbRead.isChecked());
            }
        });
        //给同意协议文字添加下划线
        tvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAgree.getPaint().setAntiAlias(true);
        //点击同意本协议进入web
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Web2Activity.class);
                // The agreement page is a bundled asset, handed to Web2Activity under the "url"
                // extra.
                intent.putExtra("url", "file:///android_asset/user_protect.html");
                startActivity(intent);
            }
        });

        // 获取注册验证码
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etUsername.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showSafeToast("请先输入手机号");
                    return;
                }
                // RegexUtils.validateMobilePhone decides the accepted phone format; an empty field
                // is reported separately before this check.
                if (!RegexUtils.validateMobilePhone(phone)) {
                    ToastUtil.showSafeToast("手机号格式不对");
                    return;
                }
                // Silently drops taps while the previous request is still pending.
                if (codeSending) {
                    return;
                }
                codeSending = true;
                appApi.sendMessage(phone).enqueue(new Callback<Result<Object>>() {
                    @Override
                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                        // Cleared on any HTTP reply, even an error status, so the user can retry.
                        codeSending = false;
                        if (response.isSuccessful()) {
                            Result<Object> result = response.body();
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("发送成功");
                                // 启动倒计时
                                btnGetCode.setEnabled(false);
                                // The button is disabled first so no new request can start during
                                // the countdown. The text shows 60 at once, and the first delayed
                                // tick continues from 59.
                                btnGetCode.setText("剩余60s");


                                Message msg = Message.obtain();
                                msg.what = 0;
                                // A what of 0 is the only value that handleMessage and onDestroy
                                // act on.
                                msg.obj = 59;
                                handler.sendMessageDelayed(msg, 1000);
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("发送短信失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                        codeSending = false;
                        ToastUtil.showSafeToast("发送短信失败，请重试");
                    }
                });
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement checkbox is checked before any field, so nothing else is validated
                // until it is ticked.
                if (!chbRead.isChecked()) {
                    ToastUtil.showSafeToast("请先同意《瑜伽伴侣协议》");
                    return;
                }

                // Fields are trimmed, so input made only of spaces counts as empty, and the
                // password also loses its leading and trailing spaces.
                String username = etUsername.getText().toString().trim();
                String vald = etVald.getText().toString().trim();
                String password = etPaswd.getText().toString().trim();

                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showSafeToast("请填写用户名");
                    return;
                }
                if (TextUtils.isEmpty(vald)) {
                    ToastUtil.showSafeToast("请填写验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showSafeToast("请填写密码");
                    return;
                }

                RegisterUserData data = new RegisterUserData();
                // 注册
                data.setPlatform(1);
                data.setLogin(username);
                // The username field holds the same phone number that received the code, so it is
                // sent as both login and mobile.
                data.setMobile(username);
                data.setCode(vald);
                data.setPassword(password);

                // A successful registration only shows a toast; this fragment neither navigates
                // nor stores anything.
                appApi.register(data).enqueue(new Callback<Result<String>>() {
                    @Override
                    public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                        if (response.isSuccessful()) {
                            Result<String> result = response.body();
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("注册成功");
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            // Non-2xx replies and network failures both show the same generic
                            // server error toast.
                            ToastUtil.showSafeToast("服务器异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<String>> call, Throwable t) {
                        ToastUtil.showSafeToast("服务器异常");
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removing the pending what-0 messages stops the countdown, which would otherwise keep
            // updating btnGetCode after the fragment is destroyed.
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
        }

        super.onDestroy();
    }
}
