/*
 * Runs the account-and-security screen. It shows how the user logged in and a masked copy of the
 * bound phone number, and it has three switches that bind or unbind third-party accounts. From
 * here the user can also set a password, change the phone number, or start a status check.
 * initData wires every listener first and then asks appApi for the bind list with the stored user
 * token; that reply fills mMobile and the three switches. mMobile is state shared across handlers:
 * the password button refuses to run while it is empty, and a successful number change overwrites
 * it. Every Retrofit call is kept in a field so onDestroy can cancel it, while the OkGo request in
 * findUserStatus is not tracked.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.BindData;
import cn.gartebex.yoga.entity.BindListData;
import cn.gartebex.yoga.entity.BindMobileData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.QQAuthorizeData;
import cn.gartebex.yoga.entity.QQDbData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.WechatAuthorizeData;
import cn.gartebex.yoga.entity.WeiboAuthorizeData;
import cn.gartebex.yoga.entity.param.ModifyPwdParams;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.reservation.activity.AuthMsgActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.FaceProtocolActivity;
import cn.gartebex.yoga.ui.dialog.TipsDialogFragment;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.SwitchButtonView;
import cn.gartebex.yoga.ui.widget.dialog.ChangeMobileDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.ChangePwdDialogWidget;
import cn.gartebex.yoga.util.LoginUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.sharesdk.PlatformAuthorizeUserInfoManager;

import com.google.gson.Gson;
import com.lemon.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description 用户与安全
 */

public class MyUserAndSafeActivity extends BaseActivity {

    /**
     * The view fields below are injected by ButterKnife from the ids in activity_my_user_and_safe,
     * and the handlers in initData read them directly.
     */
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.btn_change_mobile)
    Button btnChangeMobile;
    @BindView(R.id.sbv_wechat)
    SwitchButtonView sbvWechat;
    @BindView(R.id.sbv_qq)
    SwitchButtonView sbvQq;
    @BindView(R.id.sbv_weibo)
    SwitchButtonView sbvWeibo;
    @BindView(R.id.btn_set_pasw)
    Button btnSetPasw;
    @BindView(R.id.ll_settings_pw)
    LinearLayout llSettingsPw;
    @BindView(R.id.ll_change_pw)
    LinearLayout llChangePw;
    @BindView(R.id.ll_scan)
    LinearLayout ll_scan;

    /**
     * Each request type has its own field so onDestroy can cancel whatever is still pending. The
     * unsuffixed unbind/bind pair belongs to the Weibo switch (type 3), suffix 1 to the WeChat
     * switch (type 1) and suffix 2 to the QQ switch (type 2). Repeating an action reassigns the
     * field, so only the latest call of each kind is kept.
     */
    private Call<Result<Object>> updatePasswordCall;
    private Call<Result<BindListData>> bindDataCall;
    private Call<Result<Object>> unbindThirdCall;
    private Call<Result<Object>> loginMobileBindCall;
    private Call<Result<Object>> unbindThirdCall1;
    private Call<Result<Object>> loginMobileBindCall1;
    private Call<Result<Object>> unbindThirdCall2;
    private Call<Result<Object>> loginMobileBindCall2;
    /**
     * Bound phone number as last reported by getBindData or accepted by bindMobile. It is null
     * until the bind list arrives, and it may be empty when the server has no number on file.
     */
    private String mMobile;
    /**
     * Pending change-number request from the change-mobile dialog.
     */
    private Call<Result<Object>> bindMobileCall;


    @Override
    protected int getContentView() {
        return R.layout.activity_my_user_and_safe;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * Shows the header's back control and makes it finish the activity, so the back arrow works
     * like leaving the screen.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    /**
     * Wires all click and touch handlers, then starts the bind-list request. The ShareSDK platform
     * array is read once here and captured by the three switch handlers. The user object from
     * UserInfoConstants supplies the login type and, in the later callbacks, the token and login
     * id.
     */
    @Override
    protected void initData() {
        final Platform[] list = ShareSDK.getPlatformList();
        final LoginData user = UserInfoConstants.getUser();

        // Maps the stored login type to a label: 0 phone, 1 WeChat, 2 QQ. Any other value, for
        // example 3 or 7, falls to the Weibo label.
        int loginType = user.getLoginType();
        String typeName;
        if (loginType == 0) {
            typeName = "手机号";
        } else if (loginType == 1) {
            typeName = "微信号";
        } else if (loginType == 2) {
            typeName = "QQ号";
        } else {
            typeName = "微博号";
        }
        tvLoginType.setText(user == null ? "还未登录" : "你已使用" + typeName + "登录");
        // The WeChat switch starts unchecked until the bind list reports the real state; the QQ
        // and Weibo switches keep whatever the layout gives them until then.
        sbvWechat.setChecked(false);

        // The set-password button opens a dialog that needs a verification code sent to the bound
        // number, so a bound number is a precondition.
        btnSetPasw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks the dialog while mMobile is null or only whitespace, and asks the user to
                // bind a number through the change-number button first.
                if (mMobile == null || TextUtils.isEmpty(mMobile.trim())) {
                    ToastUtil.showSafeToast("请先点击【更换手机号】设置手机号");
                    return;
                }
                // A fresh dialog is built on each click. It receives the bound number and appApi,
                // and it reports the user's input back through onSure.
                final ChangePwdDialogWidget dialogWidget = new ChangePwdDialogWidget();
                dialogWidget.showChange(getActivity(), mMobile, appApi, new ChangePwdDialogWidget.OnDialogListener() {
                    @Override
                    public void onSure(String mobile, String verifyCode, String newPassword, String SecondPassword) {
                        // Checks run in order (number, code, password, confirmation), and the
                        // first failure shows a toast and returns with the dialog still open.
                        // Emptiness is tested on trimmed text, but the untrimmed strings are what
                        // get sent.
                        if (TextUtils.isEmpty(mobile.trim())) {
                            ToastUtil.showSafeToast("请输入手机号");
                            return;
                        }
                        if (TextUtils.isEmpty(verifyCode.trim())) {
                            ToastUtil.showSafeToast("请输入验证码");
                            return;
                        }
                        if (TextUtils.isEmpty(newPassword.trim())) {
                            ToastUtil.showSafeToast("请输入密码");
                            return;
                        }
                        // The confirmation must match exactly, including spaces: "abc" and "abc "
                        // count as different.
                        if (!newPassword.equals(SecondPassword)) {
                            ToastUtil.showSafeToast("两次密码不一致");
                            return;
                        }
                        // Copies all four dialog values into the request body, including the
                        // confirmation, even though they were just checked to be equal.
                        ModifyPwdParams pwdParams = new ModifyPwdParams();
                        pwdParams.setMobile(mobile);
                        pwdParams.setVerifyCode(verifyCode);
                        pwdParams.setNewPassword(newPassword);
                        pwdParams.setSecondPassword(SecondPassword);
                        updatePasswordCall = appApi.updatePassword(pwdParams);
                        updatePasswordCall.enqueue(new Callback<Result<Object>>() {
                            @Override
                            public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                // There are three outcomes. An HTTP error gives a generic retry
                                // toast, a reply whose success flag is false shows the server's
                                // message, and only a successful reply updates the screen and
                                // closes the dialog.
                                if (response.isSuccessful()) {
                                    Result<Object> result = response.body();
                                    if (result.isSuccess()) {
                                        // The number shown after a password change is the bound
                                        // number held in mMobile, not the dialog input.
                                        String mobile = mMobile;
                                        ToastUtil.showSafeToast("设置成功");
                                        // Masks the number by keeping the first three and the last
                                        // four characters of an 11-digit string. For example,
                                        // 12345678901 becomes 123****8901.
                                        tvMobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
                                        // After the server accepts the change, runs the shared
                                        // login helper with appApi and no second argument.
                                        LoginUtils.login(appApi, null);
                                        // The dialog is dismissed only on success, so after an
                                        // error the user can correct the input and submit again.
                                        dialogWidget.dismiss();
                                    } else {
                                        ToastUtil.showSafeToast(result.getMessage());
                                    }
                                } else {
                                    ToastUtil.showSafeToast("设置失败，请重试");
                                }
                            }

                            @Override
                            public void onFailure(Call<Result<Object>> call, Throwable t) {
                                ToastUtil.showSafeToast("设置失败，请重试");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        // The change-number button opens a dialog that collects a new number and a verification
        // code, then posts them to bindMobile with the current token.
        btnChangeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ChangeMobileDialogWidget dialogWidget = new ChangeMobileDialogWidget();
                dialogWidget.showLogin(getActivity(), appApi, new ChangeMobileDialogWidget.OnDialogListener() {
                    @Override
                    public void onSure(String mobile, String verifyCode) {
                        // Same trimmed-emptiness checks as the password dialog; a failure keeps
                        // the dialog open.
                        if (TextUtils.isEmpty(mobile.trim())) {
                            ToastUtil.showSafeToast("请输入手机号");
                            return;
                        }
                        if (TextUtils.isEmpty(verifyCode.trim())) {
                            ToastUtil.showSafeToast("请输入验证码");
                            return;
                        }
                        BindMobileData bindMobileData = new BindMobileData();
                        bindMobileData.setMobile(mobile);
                        bindMobileData.setCode(verifyCode);
                        // The token is read from UserInfoConstants when the user confirms, not
                        // captured in initData.
                        bindMobileCall = appApi.bindMobile(UserInfoConstants.getUser().getToken(), bindMobileData);
                        bindMobileCall.enqueue(new Callback<Result<Object>>() {
                            @Override
                            public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                if (response.isSuccessful()) {
                                    Result<Object> result = response.body();
                                    if (result.isSuccess()) {
                                        // The extra suffix is chosen before mMobile is overwritten
                                        // on the next line. It is added only when no number was
                                        // bound before this change; swapping these two lines would
                                        // always drop it.
                                        ToastUtil.showSafeToast("更换成功" + (mMobile != null && !TextUtils.isEmpty(mMobile.trim()) ? "" : "您的默认密码为123456"));
                                        // Storing the new number here lets the set-password button
                                        // work right away, without waiting for another bind-list
                                        // load.
                                        mMobile = mobile;
                                        // Uses the same 3-plus-4 masking as the password path, so
                                        // it assumes an 11-digit number.
                                        tvMobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
                                        LoginUtils.login(appApi, null);
                                        dialogWidget.dismiss();
                                    } else {
                                        ToastUtil.showSafeToast(result.getMessage());
                                    }
                                } else {
                                    ToastUtil.showSafeToast("更换失败，请重试");
                                }
                            }

                            @Override
                            public void onFailure(Call<Result<Object>> call, Throwable t) {
                                ToastUtil.showSafeToast("更换失败，请重试");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        // Touching the WeChat switch starts either a bind or an unbind, depending on its current
        // checked state.
        sbvWechat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the finger-up event acts. Returning true consumes that event, so the view's
                // own touch handling does not see the release, and the checked state changes only
                // through the setChecked calls in the server callbacks.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Takes the entry at index 1 of ShareSDK's registered platform list. Which
                    // platform this is depends on that list's order, not on this code.
                    final Platform platform = list[1];
                    // Unchecked means not yet bound, so the code authorizes and then binds;
                    // checked means bound, so the code unbinds on the server.
                    if (!sbvWechat.isChecked()) {
                        // The listener is attached to the platform before authorization starts,
                        // because ShareSDK delivers the authorization result to it.
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                // A null user-info map ends the flow with no message. Otherwise
                                // the map is turned into JSON and read back as a typed object to
                                // reach its openid.
                                if (hashMap != null) {
                                    Gson mGson = new Gson();
                                    String userInfo = mGson.toJson(hashMap);
                                    WechatAuthorizeData wechatAuthorizeData = mGson.fromJson(userInfo, WechatAuthorizeData.class);
                                    BindData bindData = new BindData();
                                    // The bind request pairs the logged-in account's login id with
                                    // platform type 1 and the third-party openid as uid.
                                    bindData.setLoginId(UserInfoConstants.getUser().getLoginMobileUserVo().getLogin());
                                    bindData.setType(1);
                                    bindData.setUid(wechatAuthorizeData.getOpenid());
                                    loginMobileBindCall1 = appApi.loginMobileBind(UserInfoConstants.getUser().getToken(), bindData);
                                    loginMobileBindCall1.enqueue(new Callback<Result<Object>>() {
                                        @Override
                                        public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                            // A non-successful HTTP reply is ignored here, which
                                            // leaves the switch unchanged and shows no toast.
                                            if (response.isSuccessful()) {
                                                Result<Object> result = response.body();
                                                if (result.isSuccess()) {
                                                    ToastUtil.showSafeToast("绑定成功");
                                                    // The guard skips the update when the view field has
                                                    // been cleared by the time the reply arrives.
                                                    if (sbvWechat != null) {
                                                        sbvWechat.setChecked(true);
                                                    }
                                                } else {
                                                    ToastUtil.showSafeToast(result.getMessage());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Result<Object>> call, Throwable t) {
                                            ToastUtil.showSafeToast("绑定失败");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                ToastUtil.showSafeToast("微信授权失败");
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ToastUtil.showSafeToast("取消授权");
                            }
                        });
                        //授权并获取用户信息
                        PlatformAuthorizeUserInfoManager userInfoManager = new PlatformAuthorizeUserInfoManager(getActivity());
                        userInfoManager.doUserInfo(platform, getActivity());
                    } else {
                        // Unbinding sends the same type code, 1, that binding used for this
                        // switch.
                        unbindThirdCall1 = appApi.unbindThird(UserInfoConstants.getUser().getToken(), 1);
                        unbindThirdCall1.enqueue(new Callback<Result<Object>>() {
                            @Override
                            public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                if (response.isSuccessful()) {
                                    Result<Object> result = response.body();
                                    if (result.isSuccess()) {
                                        //解除绑定成功，删除授权信息
                                        platform.removeAccount(true);
                                        // The switch is turned off only after the server confirms
                                        // and the local authorization has been removed.
                                        if (sbvWechat != null) {
                                            sbvWechat.setChecked(false);
                                        }
                                    } else {
                                        ToastUtil.showSafeToast(result.getMessage());
                                    }
                                } else {
                                    ToastUtil.showSafeToast("解绑失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<Result<Object>> call, Throwable t) {
                                ToastUtil.showSafeToast("解绑失败");
                            }
                        });
                    }
                    // The finger-up event is always consumed, whichever branch ran.
                    return true;
                }
                // Other touch actions are not consumed and pass on to the view.
                return false;
            }
        });

        // Same bind/unbind flow as the WeChat switch, with the entry at index 4 and type code 2.
        sbvQq.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    final Platform platform = list[4];
                    if (!sbvQq.isChecked()) {
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                // The parsed QQAuthorizeData is not what supplies the uid; see the
                                // next lines.
                                if (hashMap != null) {
                                    Gson mGson = new Gson();
                                    String userInfo = mGson.toJson(hashMap);
                                    QQAuthorizeData qqAuthorizeData = mGson.fromJson(userInfo, QQAuthorizeData.class);
                                    BindData bindData = new BindData();
                                    bindData.setLoginId(UserInfoConstants.getUser().getLoginMobileUserVo().getLogin());
                                    bindData.setType(2);
                                    // The uid comes from the platform's stored database export,
                                    // parsed as QQDbData, rather than from the returned user-info
                                    // map.
                                    bindData.setUid(mGson.fromJson(platform.getDb().exportData(), QQDbData.class).getUserID());
                                    loginMobileBindCall2 = appApi.loginMobileBind(UserInfoConstants.getUser().getToken(), bindData);
                                    loginMobileBindCall2.enqueue(new Callback<Result<Object>>() {
                                        @Override
                                        public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                            // As with WeChat, a non-successful HTTP reply leaves
                                            // the switch unchanged with no toast.
                                            if (response.isSuccessful()) {
                                                Result<Object> result = response.body();
                                                if (result.isSuccess()) {
                                                    ToastUtil.showSafeToast("绑定成功");
                                                    if (sbvQq != null) {
                                                        sbvQq.setChecked(true);
                                                    }
                                                } else {
                                                    ToastUtil.showSafeToast(result.getMessage());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Result<Object>> call, Throwable t) {
                                            ToastUtil.showSafeToast("绑定失败");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                ToastUtil.showSafeToast("微信授权失败");
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ToastUtil.showSafeToast("取消授权");
                            }
                        });
                        //授权并获取用户信息
                        PlatformAuthorizeUserInfoManager userInfoManager = new PlatformAuthorizeUserInfoManager(getActivity());
                        userInfoManager.doUserInfo(platform, getActivity());
                    } else {
                        // Type code 2 matches the one used when binding QQ.
                        unbindThirdCall2 = appApi.unbindThird(UserInfoConstants.getUser().getToken(), 2);
                        unbindThirdCall2.enqueue(new Callback<Result<Object>>() {
                            @Override
                            public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                if (response.isSuccessful()) {
                                    Result<Object> result = response.body();
                                    if (result.isSuccess()) {
                                        //解除绑定成功，删除授权信息
                                        platform.removeAccount(true);
                                        // Unchecks only after the server confirms and the local
                                        // authorization has been cleared.
                                        if (sbvQq != null) {
                                            sbvQq.setChecked(false);
                                        }
                                    } else {
                                        ToastUtil.showSafeToast(result.getMessage());
                                    }
                                } else {
                                    ToastUtil.showSafeToast("解绑失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<Result<Object>> call, Throwable t) {
                                ToastUtil.showSafeToast("解绑失败");
                            }
                        });
                    }
                    // Consumes the finger-up event so the switch cannot toggle itself.
                    return true;
                }
                return false;
            }
        });

        // Same bind/unbind flow, with the entry at index 5 and type code 3.
        sbvWeibo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    final Platform platform = list[5];
                    if (!sbvWeibo.isChecked()) {
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                if (hashMap != null) {
                                    Gson mGson = new Gson();
                                    String userInfo = mGson.toJson(hashMap);
                                    // The Weibo user info is read through the same
                                    // map-to-JSON-to-object round trip as the other platforms.
                                    WeiboAuthorizeData weiboAuthorizeData = mGson.fromJson(userInfo, WeiboAuthorizeData.class);
                                    BindData bindData = new BindData();
                                    bindData.setLoginId(UserInfoConstants.getUser().getLoginMobileUserVo().getLogin());
                                    bindData.setType(3);
                                    // The Weibo id is converted to its string form for the uid
                                    // field, so the bind body carries a string for every platform.
                                    bindData.setUid(String.valueOf(weiboAuthorizeData.getId()));
                                    loginMobileBindCall = appApi.loginMobileBind(UserInfoConstants.getUser().getToken(), bindData);
                                    loginMobileBindCall.enqueue(new Callback<Result<Object>>() {
                                        @Override
                                        public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                            // A non-successful HTTP reply gives no toast and
                                            // leaves the switch as it was.
                                            if (response.isSuccessful()) {
                                                Result<Object> result = response.body();
                                                if (result.isSuccess()) {
                                                    ToastUtil.showSafeToast("绑定成功");
                                                    if (sbvWeibo != null) {
                                                        sbvWeibo.setChecked(true);
                                                    }
                                                } else {
                                                    ToastUtil.showSafeToast(result.getMessage());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Result<Object>> call, Throwable t) {
                                            ToastUtil.showSafeToast("绑定失败");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                ToastUtil.showSafeToast("微信授权失败");
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ToastUtil.showSafeToast("取消授权");
                            }
                        });
                        //授权并获取用户信息
                        PlatformAuthorizeUserInfoManager userInfoManager = new PlatformAuthorizeUserInfoManager(getActivity());
                        userInfoManager.doUserInfo(platform, getActivity());
                    } else {
                        // Type code 3 matches the one used when binding Weibo.
                        unbindThirdCall = appApi.unbindThird(UserInfoConstants.getUser().getToken(), 3);
                        unbindThirdCall.enqueue(new Callback<Result<Object>>() {
                            @Override
                            public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                if (response.isSuccessful()) {
                                    Result<Object> result = response.body();
                                    if (result.isSuccess()) {
                                        //解除绑定成功，删除授权信息
                                        platform.removeAccount(true);
                                        // Unchecks only after a confirmed unbind and local account
                                        // removal.
                                        if (sbvWeibo != null) {
                                            sbvWeibo.setChecked(false);
                                        }
                                    } else {
                                        ToastUtil.showSafeToast(result.getMessage());
                                    }
                                } else {
                                    ToastUtil.showSafeToast("解绑失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<Result<Object>> call, Throwable t) {
                                ToastUtil.showSafeToast("解绑失败");
                            }
                        });
                    }
                    // The finger-up event is consumed here too, so the view does not toggle on its
                    // own.
                    return true;
                }
                return false;
            }
        });

        // Both password rows below open the same SettingsPwActivity2 screen.
        llSettingsPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyUserAndSafeActivity.this,SettingsPwActivity2.class));
            }
        });

        llChangePw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyUserAndSafeActivity.this,SettingsPwActivity2.class));
            }
        });

        // The scan row runs the server status check, which decides which screen or dialog follows.
        ll_scan.setOnClickListener(v -> {
            findUserStatus();
        });

        // Loads the bound number and the three binding flags. It is sent after all listeners are
        // set, so touches made before the reply act on each switch's initial state.
        bindDataCall = appApi.getBindData(UserInfoConstants.getUser().getToken());
        bindDataCall.enqueue(new Callback<Result<BindListData>>() {
            @Override
            public void onResponse(Call<Result<BindListData>> call, Response<Result<BindListData>> response) {
                if (response.isSuccessful()) {
                    Result<BindListData> result = response.body();
                    // A successful HTTP reply whose success flag is false shows the server message
                    // and leaves the screen as it is. An HTTP error reply is ignored, with no
                    // toast.
                    if (result.isSuccess()) {
                        BindListData data = result.getData();
                        String mobile = data.getMobile();
                        // mMobile takes the server value as it is, including null or empty, which
                        // keeps the password button blocked.
                        mMobile = mobile;
                        try {
                            // An empty or missing number shows a placeholder. Otherwise the number
                            // is masked as 3 characters, then ****, then everything from index 7
                            // on. A number too short for substring(7), such as 12345, throws, and
                            // the catch then shows it unmasked.
                            tvMobile.setText(data.getMobile() == null || TextUtils.isEmpty(data.getMobile()) ? "暂未绑定手机号" : (mobile.substring(0, 3) + "****" + mobile.substring(7)));
                        } catch (Exception e) {
                            tvMobile.setText(data.getMobile() == null || TextUtils.isEmpty(data.getMobile()) ? "暂未绑定手机号" : mobile);
                        }
                        // The switch states come straight from the server flags, which replaces
                        // the initial unchecked WeChat state.
                        sbvWechat.setChecked(data.isWechatBind());
                        sbvQq.setChecked(data.isQqBind());
                        sbvWeibo.setChecked(data.isWeiboBind());
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<BindListData>> call, Throwable t) {
                ToastUtil.showSafeToast("获取绑定数据失败");
            }
        });
    }

    /**
     * Cancels every request that has been enqueued, so none is left running for a screen that is
     * closing.
     */
    @Override
    protected void onDestroy() {
        // isExecuted is true once a call has been enqueued. Each cancelled call's field is set to
        // null afterwards.
        if (updatePasswordCall != null && updatePasswordCall.isExecuted()) {
            updatePasswordCall.cancel();
            updatePasswordCall = null;
        }
        if (bindDataCall != null && bindDataCall.isExecuted()) {
            bindDataCall.cancel();
            bindDataCall = null;
        }
        if (unbindThirdCall != null && unbindThirdCall.isExecuted()) {
            unbindThirdCall.cancel();
            unbindThirdCall = null;
        }
        if (loginMobileBindCall != null && loginMobileBindCall.isExecuted()) {
            loginMobileBindCall.cancel();
            loginMobileBindCall = null;
        }
        if (unbindThirdCall2 != null && unbindThirdCall2.isExecuted()) {
            unbindThirdCall2.cancel();
            unbindThirdCall2 = null;
        }
        if (loginMobileBindCall2 != null && loginMobileBindCall2.isExecuted()) {
            loginMobileBindCall2.cancel();
            loginMobileBindCall2 = null;
        }
        if (unbindThirdCall1 != null && unbindThirdCall1.isExecuted()) {
            unbindThirdCall1.cancel();
            unbindThirdCall1 = null;
        }
        if (loginMobileBindCall1 != null && loginMobileBindCall1.isExecuted()) {
            loginMobileBindCall1.cancel();
            loginMobileBindCall1 = null;
        }
        if (bindMobileCall != null && bindMobileCall.isExecuted()) {
            bindMobileCall.cancel();
            bindMobileCall = null;
        }
        // The base class's onDestroy runs only after all the calls have been cancelled.
        super.onDestroy();
    }

    /**
     * Sends a GET request to AppUrl.findUserStatus through OkGo. The reply's data string decides
     * whether to show a tips dialog or open one of two activities.
     */
    private void findUserStatus(){
        OkGo.<String>get(AppUrl.findUserStatus)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // The body is parsed into a BaseBean whose data is expected to be a
                        // String.
                        BaseBean loginBase = GsonUtil.getBaseBean(response.body(), String.class);

                        // Any code other than 200 shows the server message and stops.
                        if (loginBase.getCode() != 200) {
                            ToastUtils.showShort(loginBase.getMessage());
                            return;
                        }

                        // Data "1" shows TipsDialogFragment, "2" opens FaceProtocolActivity, and
                        // "3" opens AuthMsgActivity. Any other string does nothing.
                        switch ((String) loginBase.getData()) {
                            case "1":
                                new TipsDialogFragment().show(getSupportFragmentManager(),"");
                                break;
                            case "2":
                                startActivity(new Intent(MyUserAndSafeActivity.this, FaceProtocolActivity.class));
                                break;
                            case "3":
                                startActivity(new Intent(MyUserAndSafeActivity.this, AuthMsgActivity.class));
                                break;
                        }
                    }

                });
    }


}
