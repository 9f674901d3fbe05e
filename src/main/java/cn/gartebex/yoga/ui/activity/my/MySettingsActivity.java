/*
 * Runs a settings screen whose rows open other activities, show web pages, clear the cache, or
 * start the sign-out and account-deletion dialogs. initData wires every click handler and starts a
 * background thread that loads province and city data. It then requests the user's home info
 * through the Retrofit appApi, and showUnregister asks through OkGo whether the deletion row
 * should stay visible. The home-info reply decides which membership date rows appear and what they
 * say, and a 401 error body leads into LoginUtils.login. The Retrofit call is kept in a field so
 * onDestroy can cancel it.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.constant.ProvinceCityConstants;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.ResultError;
import cn.gartebex.yoga.entity.UserData;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.jpush.TagAliasOperatorHelper;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.AboutUsActivity;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.activity.mall.AddressListActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.Web2Activity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.ExitLoginDialogWidget;
import cn.gartebex.yoga.util.AppManager;
import cn.gartebex.yoga.util.CacheUtil;
import cn.gartebex.yoga.util.LoginUtils;
import cn.gartebex.yoga.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lemon.myview.IOSDialog;
import com.lemon.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的设置
 */
public class MySettingsActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.tv_exit_login)
    TextView tvExitLogin;
    @BindView(R.id.tv_to_mypersonal)
    TextView tvToMypersonal;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_user_safe)
    TextView tvUserSafe;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_vip_date)
    TextView tvVipDate;
    @BindView(R.id.tv_pjg_date)
    TextView tvPjgDate;
    @BindView(R.id.tv_user_detail)
    TextView tvUserDetail;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_secret_policy)
    TextView tvSecretPolicy;
    @BindView(R.id.tv_delivery_address)
    TextView tvDeliveryAddress;
    @BindView(R.id.tv_unregister)
    TextView tvUnregister;
    @BindView(R.id.tv_secret_setting)
    TextView tvSecretSetting;

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_settings;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        // The back arrow only finishes this screen; no result is set for the caller.
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View v) {
                finish();
            }
        });
    }

    /**
     * Holds the last non-null home-info payload; it stays null until a successful reply carries
     * data.
     */
    private UserData resultData;
    private Call<Result<String>> exitLoginCall;
    /**
     * Kept so onDestroy can cancel the request if the screen closes before the reply arrives.
     */
    private Call<Result<UserData>> homeInfoCall;

    /**
     * Registers all click handlers before starting any loading, so the rows respond even while the
     * requests are still pending.
     */
    @Override
    protected void initData() {
        tvToMypersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MySettingsActivity.this, MyPersonalActivity.class);
                startActivity(intent);
            }
        });

        tvUserSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MySettingsActivity.this, MyUserAndSafeActivity.class);
                startActivity(intent);
            }
        });

        tvDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MySettingsActivity.this, AddressListActivity.class);
                startActivity(intent);
            }
        });

        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyFeedbackActivity.class);
                startActivity(intent);
            }
        });

        tvClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result from clearAllCache is checked, so the toast appears as soon as the
                // call returns.
                CacheUtil.clearAllCache(getActivity());
                ToastUtil.showSafeToast("已为您清除缓存");
            }
        });

        tvSecretPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Web2Activity reads the "type" and "url" extras; this row loads the privacy page
                // from the server, while the user-detail row below loads a bundled asset file with
                // zoom enabled.
                Intent intent = new Intent(getActivity(), Web2Activity.class);
                intent.putExtra("type", 1);
                intent.putExtra("url", "http://yoga.example:19988/privacyAgreeAndroid.html");

                startActivity(intent);
            }
        });

        tvUserDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Web2Activity.class);
                intent.putExtra("setSupportZoom", true);
                intent.putExtra("url", "file:///android_asset/user_protect.html");

                startActivity(intent);
            }
        });

        tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
            }
        });

        tvSecretSetting.setOnClickListener(view -> {
            startActivity(new Intent(this, PersonalityActivity.class));
        });

        tvUnregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button's handler shows only a notice toast; this code sends no
                // request.
                IOSDialog iosDialog = IOSDialog.getInstance(MySettingsActivity.this);
                iosDialog
                        .builder()
                        .setTitle("账户注销提示")
                        .setMsg("申请账户注销后，您的账户会做销户处理，账户注销后您将无法使用本账号登录瑜伽伴侣，在您申请后，客服人员会联系您进行二次确认")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToastUtils.showShort("账户注销申请已提交，请等待客服人员回访");
                            }
                        }).show();
            }
        });

        tvExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ExitLoginDialogWidget().showLogin(MySettingsActivity.this, new OnDialogListener() {
                    @Override
                    public void onSure() {
                        // Sign-out order: clear stored user info, drop OkGo headers, log out of
                        // IM, close the running MainActivity through AppManager, start a fresh
                        // MainActivity, reset push tags, then finish this screen.
                        UserInfoConstants.clear();
                        // OkGo attaches common headers to every request it sends, so clearing them
                        // keeps the signed-out session's headers off later requests.
                        OkGo.getInstance().getCommonHeaders().clear();
                        ShareSDK.getPlatformList();
                        // Passing null means no callback receives the outcome of the IM logout.
                        V2TIMManager.getInstance().logout(null);
                        AppManager.getInstance().finishActivity(MainActivity.class);
                        Intent intent = new Intent(MySettingsActivity.this, MainActivity.class);
                        startActivity(intent);
                        TagAliasOperatorHelper.dealExitPush();
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }

                });
            }
        });

        // Province and city JSON parsing runs on a plain thread so it doesn't block the UI thread;
        // nothing here waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProvinceCityConstants.getInstance().initJsonData();
            }
        }).start();

        // Needs a signed-in user, since the result of getUser() is dereferenced to get the token.
        homeInfoCall = appApi.getHomeInfo(UserInfoConstants.getUser().getToken());
        homeInfoCall.enqueue(new Callback<Result<UserData>>() {
            @Override
            public void onResponse(Call<Result<UserData>> call, Response<Result<UserData>> response) {
                // isSuccessful only covers the HTTP status; the body's own success flag is checked
                // next, so an HTTP 200 reply with a failure flag shows the server's message
                // instead.
                if (response.isSuccessful()) {
                    Result<UserData> result = response.body();
                    if (result.isSuccess()) {
                        resultData = result.getData();
                        if (resultData == null) {
                            return;
                        }
                        // Example: vip 1, pjgLevel 2, authorityRole 0 makes both rows visible,
                        // with the second reading "品鉴官会期时间：" plus pjgTime.
                        tvVipDate.setVisibility(resultData.getVip() == 1 ?
                                View.VISIBLE : View.GONE);
                        tvPjgDate.setVisibility(resultData.getPjgLevel() == 0 ?
                                View.GONE : View.VISIBLE);

                        // vip和品鉴官有一个就需要展示相对应到时间
                        if (resultData.getVip() == 1)
                            tvVipDate.setText("VIP会期时间：" + resultData.getVipTime());
                        // authorityRole 1 switches the label prefix to "合伙人"; either prefix is
                        // followed by pjgTime.
                        if (resultData.getPjgLevel() != 0 || resultData.getAuthorityRole() == 1)
                            tvPjgDate.setText(
                                    (resultData.getAuthorityRole() == 1 ? "合伙人" : "品鉴官") +
                                            "会期时间：" + resultData.getPjgTime()
                            );
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    try {
                        // Gson returns null for an empty body, which is why the code checks for
                        // null before reading the error code.
                        ResultError resultError = new Gson().fromJson(response.errorBody().string(), ResultError.class);
                        // A 401 code triggers a new login; every other error code shows a message.
                        if (resultError != null && resultError.getCode() == 401) {
                            LoginUtils.login(appApi, new LoginUtils.OnLoginListener() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailure(int errorCode, String errormsg) {
                                    ToastUtil.showSafeToast(errormsg);

                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    // Opens the login screen for a result under request code 4112,
                                    // so its outcome returns to this activity.
                                    startActivityForResult(intent, 4112);
                                }
                            });
                        } else {
                            ToastUtil.showSafeToast("未能成功获取到您的信息");
                        }
                    } catch (IOException | JsonParseException e) {
                        // An unreadable error body is logged and a message is shown.
                        e.printStackTrace();
                        ToastUtil.showSafeToast("未能成功获取到您的信息");
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<UserData>> call, Throwable t) {
                // A network failure, or a reply that can't be converted, shows the same message as
                // an unusable error body.
                ToastUtil.showSafeToast("未能成功获取到您的信息");
            }
        });

        // Starts after the home-info request is queued; the two replies arrive independently and
        // in either order.
        showUnregister();
    }

    /**
     * Only a reply with code 200 whose data is exactly "1" hides the deletion row; any other code
     * or data leaves it visible, and no error handler is overridden here.
     */
    private void showUnregister() {
        OkGo.<String>get(AppUrl.isCancelForAndroid).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                BaseBean baseBean = GsonUtil.getBaseBean(response.body(), String.class);
                if (baseBean.getCode() != 200) {
                    return;
                }

                // 判断是否显示注销功能 1 关闭判断
                if ("1".equals(baseBean.getData())) {
                    tvUnregister.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run. Cancelling aborts the HTTP request before the
        // activity is torn down, and the reference is dropped afterwards.
        if (exitLoginCall != null && exitLoginCall.isExecuted()) {
            exitLoginCall.cancel();
            exitLoginCall = null;
        }
        if (homeInfoCall != null && homeInfoCall.isExecuted()) {
            homeInfoCall.cancel();
            homeInfoCall = null;
        }
        super.onDestroy();
    }
}
