/*
 * Signs the user in with a phone number and an SMS code, or through a ShareSDK platform, and hands
 * the result to the host activity. The code button and the login button both check the phone
 * through typedPhone. A successful code send starts a countdown driven by handler messages. Both
 * sign-in paths end in loginSuccess, which stores the user before telling LoginActivity.
 * onDestroyView stops the countdown and onDestroy cancels a pending third-party login call.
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

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.BindLoginData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.ModifyPwdActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.Web2Activity;
import cn.gartebex.yoga.util.RegexUtils;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.sharesdk.PlatformAuthorizeUserInfoManager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录: phone number and SMS code (the server registers an unknown number on the way), or
 * WeChat, QQ or Weibo. Logging in is blocked until the agreement checkbox is ticked. On success
 * the user is saved and LoginActivity closes with its result.
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_weibo)
    LinearLayout llWeibo;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.tv_modify_pwd)
    TextView tvModifyPwd;
    @BindView(R.id.btn_get_code)
    TextView btn_get_code;
    @BindView(R.id.tv_yszc)
    TextView tv_yszc;//隐私政策
    @BindView(R.id.tv_yhxy)
    TextView tv_yhxy;//用户协议
    @BindView(R.id.cb)
    CheckBox cb;

    /**
     * SMS-code countdown: each what==0 message carries the seconds left in obj, as in
     * RegisterFragment; at 0 the button is enabled again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // obj holds the seconds still to show, boxed as an Integer by sendCode and by the
                // repost below.
                int second = (int) msg.obj;
                // At 0 the button is enabled again and no further message is posted, which ends
                // the loop.
                if (second == 0) {
                    btn_get_code.setEnabled(true);
                    btn_get_code.setText("获取验证码");
                } else {
                    btn_get_code.setText("剩余" + second + "s");
                    // Message.obtain() leaves what at 0, so this same branch handles the repost,
                    // which shows one second less a second later.
                    Message msg1 = Message.obtain();
                    msg1.obj = second - 1;
                    handler.sendMessageDelayed(msg1, 1000);
                }
            }
        }
    };

    /**
     * Only the third-party call is kept for cancelling; the OkGo requests are not held.
     */
    private Call<Result<LoginData>> loginByThirdCall;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_login);
    }

    @Override
    protected void initData() {
        // setFlags replaces all of the paint's flags, so anti-aliasing is set again right after
        // the underline.
        tv_yhxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_yhxy.getPaint().setAntiAlias(true);
        tv_yszc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_yszc.getPaint().setAntiAlias(true);
        //用户协议
        tv_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Web2Activity.class);
                intent.putExtra("url", "file:///android_asset/user_protect.html");
                // The type extra differs between the two links: 0 here for the user agreement, 1
                // for the privacy policy.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        //隐私政策
        tv_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Web2Activity.class);
                // Only the privacy page asks Web2Activity for zoom support; the agreement is a
                // local asset page.
                intent.putExtra("setSupportZoom", true);
                intent.putExtra("type", 1);
                intent.putExtra("url", "http://app.example:19988/privacyAgreeAndroid.html");
                startActivity(intent);
            }
        });

        tvModifyPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ModifyPwdActivity.class));
            }
        });

        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When typedPhone returns null it has already shown the reason in a toast.
                String phone = typedPhone();
                if (phone != null) {
                    sendCode(phone);
                }
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: phone, then code, then agreement. The first one that
                // fails shows a toast and stops, so only one message appears.
                String phone = typedPhone();
                // The code is trimmed and only checked for emptiness; its length is left to the
                // server.
                String code = et_code.getText().toString().trim();
                if (phone == null) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showSafeToast("请填写验证码");
                    return;
                }
                // The request goes out only when the agreement box is ticked.
                if (!cb.isChecked()) {
                    ToastUtil.showSafeToast("请先阅读并同意《用户协议》和《隐私政策》");
                    return;
                }
                login(phone, code);
            }
        });

        // ShareSDK's platform list: 1 WeChat, 4 QQ, 5 Weibo; login types 1 WeChat, 2 QQ, 3 Weibo.
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByThird(1, 1, "微信授权失败");
            }
        });
        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByThird(4, 2, "QQ授权失败");
            }
        });
        llWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByThird(5, 3, "微博授权失败");
            }
        });
    }

    /**
     * The phone number typed, or null once the user is told it is missing or malformed.
     */
    private String typedPhone() {
        String phone = etUsername.getText().toString().trim();
        // Emptiness is tested first so that an empty field gets its own message rather than the
        // format message.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showSafeToast("请先输入手机号");
            return null;
        }
        if (!RegexUtils.validateMobilePhone(phone)) {
            ToastUtil.showSafeToast("手机号格式不对");
            return null;
        }
        return phone;
    }

    /**
     * 发送短信验证码, then locks the button for 60 seconds.
     */
    private void sendCode(String phone) {
        // The number is appended straight to the AppUrl.mobile address, so that string must end
        // where the phone goes.
        OkGo.<String>post(AppUrl.mobile + phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // A parsed code other than 200 means the server refused to send; its
                        // message is shown and the button stays enabled.
                        BaseBean baseBean = GsonUtil.getBaseBean(response.body(), String.class);
                        if (baseBean.getCode() != 200) {
                            ToastUtil.showSafeToast(baseBean.getMessage());
                            return;
                        }
                        ToastUtil.showSafeToast("发送成功");
                        // The answer can arrive after the views are unbound, when this field is
                        // null; then no countdown starts.
                        if (btn_get_code == null) {
                            return;
                        }
                        btn_get_code.setEnabled(false);
                        // The label shows 60 now and the first message carries 59 one second
                        // later, so the button stays locked for sixty seconds.
                        btn_get_code.setText("剩余60s");
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = 59;
                        handler.sendMessageDelayed(msg, 1000);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        ToastUtil.showSafeToast("发送短信失败，请重试");
                    }
                });
    }

    /**
     * 短信验证码登录: the server registers the number if it is new and answers the user.
     */
    private void login(String phone, String code) {
        // The phone and the code are joined onto the AppUrl.login address, which must end where
        // the phone value goes.
        OkGo.<String>post(AppUrl.login + phone + "&code=" + code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        BaseBean<LoginData> baseBean = GsonUtil.getBaseBean(response.body(), LoginData.class);
                        // A 200 answer that carries no user is treated as a failure too, because
                        // loginSuccess needs the data.
                        if (baseBean.getCode() != 200 || baseBean.getData() == null) {
                            ToastUtil.showSafeToast(baseBean.getMessage());
                            return;
                        }
                        loginSuccess(baseBean.getData());
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        ToastUtil.showSafeToast("网络或服务器异常");
                    }
                });
    }

    /**
     * 第三方登录: authorizes with the platform at index in ShareSDK's list, then signs in with
     * its user id. The parameters are kept so LoginUtils can sign in again later.
     */
    private void loginByThird(int index, final int type, final String authFailMsg) {
        // index picks the platform by its position in ShareSDK's registered list.
        Platform platform = ShareSDK.getPlatformList()[index];
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Runs once authorization completes; the platform's stored user id and the login
                // type make up the request.
                final BindLoginData data = new BindLoginData();
                data.setType(type);
                data.setUid(platform.getDb().getUserId());
                loginByThirdCall = appApi.loginByThird(data);
                loginByThirdCall.enqueue(new Callback<Result<LoginData>>() {
                    @Override
                    public void onResponse(Call<Result<LoginData>> call, Response<Result<LoginData>> response) {
                        // A successful HTTP answer with a failed result shows the server's
                        // message; any other HTTP status shows a generic error.
                        if (response.isSuccessful()) {
                            Result<LoginData> result = response.body();
                            if (result.isSuccess()) {
                                // The parameters are stored only after the server accepts them, so
                                // only accepted parameters are saved.
                                SPUtils.save("third_login_params", new Gson().toJson(data));
                                loginSuccess(result.getData());
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("服务器异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<LoginData>> call, Throwable t) {
                        ToastUtil.showSafeToast("网络或服务器异常");
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // authFailMsg names the platform, so the user sees which authorization failed.
                ToastUtil.showSafeToast(authFailMsg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // When the user cancels authorization, no request is sent.
                ToastUtil.showSafeToast("取消授权");
            }
        });
        //授权并获取用户信息
        new PlatformAuthorizeUserInfoManager(mActivity).doUserInfo(platform, mActivity);
    }

    private void loginSuccess(LoginData loginData) {
        //保存返回的用户信息
        UserInfoConstants.saveUser(loginData);
        ToastUtil.showSafeToast("登录成功");
        // The type check means this fragment can sit in another activity without the cast failing,
        // and an activity that is already finishing is left alone.
        if (mActivity instanceof LoginActivity && !mActivity.isFinishing()) {
            ((LoginActivity) mActivity).onLoginSuccess();
        }
    }

    @Override
    public void onDestroyView() {
        // The views are unbound below, so no countdown tick may run after this.
        handler.removeMessages(0);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // isExecuted is true once enqueue has run; cancelling stops the response from reaching
        // loginSuccess after the fragment is gone.
        if (loginByThirdCall != null && loginByThirdCall.isExecuted()) {
            loginByThirdCall.cancel();
            loginByThirdCall = null;
        }
        super.onDestroy();
    }
}
