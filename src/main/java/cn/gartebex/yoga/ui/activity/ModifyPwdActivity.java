/*
 * Password-reset screen: the user enters a phone number, asks for an SMS verification code, then
 * submits the code with a new password typed twice. The send-code button checks the number, allows
 * only one SMS request in flight through sendMessageCall, and on success starts a 60-second
 * countdown driven by the handler re-posting itself every second. The submit button checks the
 * fields, sends a ModifyPwdParams request and closes the screen on success. onDestroy drops
 * pending countdown messages and cancels any running request.
 */
package cn.gartebex.yoga.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.ModifyPwdParams;
import cn.gartebex.yoga.util.RegexUtils;
import cn.gartebex.yoga.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找回密码
 */
public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.linear_phone_user)
    LinearLayout linearPhoneUser;
    @BindView(R.id.et_vald)
    EditText etVald;
    @BindView(R.id.linear_phone_vald)
    LinearLayout linearPhoneVald;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_paswd_new)
    EditText etPaswdNew;
    @BindView(R.id.linear_phone_paswd_new)
    LinearLayout linearPhonePaswdNew;
    @BindView(R.id.et_repaswd)
    EditText etRepaswd;
    @BindView(R.id.linear_phone_repaswd_new)
    LinearLayout linearPhoneRepaswdNew;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Non-null only while an SMS request is in flight; the click handler returns early while it is
     * set, and both callbacks reset it, so at most one send runs at a time.
     */
    private Call<Result<Object>> sendMessageCall;
    /**
     * Kept only so onDestroy can cancel it; unlike sendMessageCall it is not cleared when the
     * request completes and does not block repeated submits.
     */
    private Call<Result<Object>> updatePasswordCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    @Override
    protected void initData() {
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etUsername.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showSafeToast("请先输入手机号");
                    return;
                }
                if (!RegexUtils.validateMobilePhone(phone)) {
                    ToastUtil.showSafeToast("手机号格式不对");
                    return;
                }
                // A second tap while the first request is pending is ignored rather than queued.
                if (sendMessageCall != null) {
                    return;
                }
                //发送短信
                sendMessageCall = appApi.sendMessage(phone);
                sendMessageCall.enqueue(new Callback<Result<Object>>() {
                    @Override
                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                        // Cleared before the result is inspected, so the user can retry after
                        // either a server error or a rejected request.
                        sendMessageCall = null;
                        if (response.isSuccessful()) {
                            Result<Object> result = response.body();
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("发送成功");
                                // The button shows 60 now and the first message carries 59 one
                                // second later; the handler then steps down to 0, re-enabling the
                                // button about 60 seconds after the send.
                                btnGetCode.setEnabled(false);
                                btnGetCode.setText("剩余" + 60 + "s");
                                // Message.obtain leaves what at 0, which is the value
                                // handleMessage checks and onDestroy removes.
                                Message msg = Message.obtain();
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
                        sendMessageCall = null;
                        ToastUtil.showSafeToast("发送短信失败，请重试");
                    }
                });

            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = etUsername.getText().toString().trim();
                String vald = etVald.getText().toString().trim();
                String pasw = etPaswdNew.getText().toString().trim();
                String repasw = etRepaswd.getText().toString().trim();

                //判断逻辑
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showSafeToast("请填写用户名");
                    return;
                }
                if (TextUtils.isEmpty(vald)) {
                    ToastUtil.showSafeToast("请填写验证码");
                    return;
                }
                if (TextUtils.isEmpty(pasw)) {
                    ToastUtil.showSafeToast("请填写密码");
                    return;
                }
                // Only equality is checked here; an empty confirmation fails because pasw is
                // already known to be non-empty.
                if (!repasw.equals(pasw)) {
                    ToastUtil.showSafeToast("两次输入密码不一致");
                    return;
                }
                //请求接口
                ModifyPwdParams params = new ModifyPwdParams();
                params.setMobile(phone);
                params.setNewPassword(pasw);
                // Both copies of the password are sent, not just the new one.
                params.setSecondPassword(repasw);
                params.setVerifyCode(vald);
                updatePasswordCall = appApi.updatePassword(params);
                updatePasswordCall.enqueue(new Callback<Result<Object>>() {
                    @Override
                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                        if (response.isSuccessful()) {
                            Result<Object> result = response.body();
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("修改成功");
                                // Closing the screen on success is the only way this flow ends by
                                // itself.
                                finish();
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());

                            }
                        } else {
                            ToastUtil.showSafeToast("服务器异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                        ToastUtil.showSafeToast("服务器异常");
                    }
                });
            }
        });
    }

    /**
     * Each message's obj holds the seconds left: the handler shows it and posts obj minus 1 a
     * second later, until 0 restores the button. Trace from 2: shows "剩余2s", posts 1; shows
     * "剩余1s", posts 0; enables the button with its original label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int time = (int) msg.obj;
                if (time == 0) {
                    btnGetCode.setEnabled(true);
                    btnGetCode.setText("获取验证码");
                } else {
                    btnGetCode.setText("剩余" + time + "s");
                    Message message = Message.obtain();
                    message.obj = time - 1;
                    handler.sendMessageDelayed(message, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing what 0 drops the next countdown tick, so it cannot touch the button after
            // the screen is gone.
            handler.removeMessages(0);
        }
        // Cancelled only if the call was started; callbacks then stop updating a destroyed screen.
        if (sendMessageCall != null && sendMessageCall.isExecuted()) {
            sendMessageCall.cancel();
            sendMessageCall = null;
        }

        if (updatePasswordCall != null && updatePasswordCall.isExecuted()) {
            updatePasswordCall.cancel();
            updatePasswordCall = null;
        }
        super.onDestroy();
    }
}
