/*
 * Launch splash screen: it fetches a start image from the server, shows a consent dialog for the
 * service agreement and privacy policy on first launch, then counts down three seconds before
 * opening MainActivity. The countdown is one handler message per second that decrements count;
 * reaching zero starts MainActivity and finishes this screen. The skip button and, once loaded,
 * the image both cut the countdown short, guarded by flag so only the first tap counts. On first
 * launch the countdown starts only after the user agrees; declining closes the app screen.
 */
package cn.gartebex.yoga.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.entity.AppAlert;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.reservation.activity.Web2Activity;
import cn.gartebex.yoga.ui.widget.dialog.SecretPolicyDialogWidget;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lemon.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import retrofit2.Call;

/**
 * 引导页
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_qidong)
    ImageView ivQidong;
    @BindView(R.id.btn_time)
    Button btnTime;

    /**
     * Set on the first skip tap so further taps on the button or image send no extra ticks.
     */
    private boolean flag;
    private Call<Result<AppAlert>> splashInfoCall;
    /**
     * Seconds left before MainActivity opens; each handler message subtracts one.
     */
    private int count = 3;

    @Override
    protected void beforeInitView() {
        // finish() only marks the activity to close; the theme is still set and the rest of setup
        // still runs.
        if (!isTaskRoot()) {
            finish();
        }
        setTheme(R.style.SplashTheme);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        UIUtils.setFootBarColor(this, android.R.color.transparent);
    }

    @Override
    protected void initData() {
        findImg();
        // Without saved consent the countdown is not started here; it begins only from onSure, and
        // onCancel finishes the screen instead.
        if (!SPUtils.getBoolean("is_agree", false)) {
            SecretPolicyDialogWidget sureDialogWidget = new SecretPolicyDialogWidget();
            sureDialogWidget.showLogin(getActivity(), "服务协议和隐私政策",
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：" +
                            "为了向你提供瑜伽馆数据、内容分享等服务，我们需要收集你的设备信息、位置信息等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。<br />" +
                            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;你可阅读<u><font color=\"blue\"><b>《服务协议》</b></font></u>" +
                            "和<u><font color=\"blue\"><b>《隐私政策》</b></font></u>了解详细信息。如你同意，请点击“同意”开始接受我们的服务。",
                    new OnDialogListener() {
                        @Override
                        public void onSure() {
                            sureDialogWidget.dismiss();
                            SPUtils.save("is_agree", true);
                            // The push SDK's collection permission is granted only after the user
                            // agrees, together with the saved flag.
                            JCollectionAuth.setAuth(SplashActivity.this, true);
                            // Shows the initial "跳过 3"; the first tick one second later turns it
                            // into 2.
                            btnTime.setText("跳过 " + count);
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }, "《服务协议》",
                    "《隐私政策》");
            sureDialogWidget.setOnClickAbleListener(new SecretPolicyDialogWidget.OnClickAbleListener() {

                @Override
                public void onStrClick(String str, int index) {
                    // index selects the tapped link: 0 opens a page bundled in the app's assets, 1
                    // opens a remote page with zoom enabled.
                    switch (index) {
                        case 0:
                            Intent intent = new Intent(getActivity(),
                                    Web2Activity.class);
                            intent.putExtra("url", "file:///android_asset/user_protect.html");
                            intent.putExtra("type", 0);
                            startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(getActivity(),
                                    Web2Activity.class);
                            // setSupportZoom 是否支持缩放
                            intent.putExtra("setSupportZoom", true);
                            intent.putExtra("type", 1);
                            intent.putExtra("url", "http://app.example:19988/privacyAgreeAndroid.html");
                            startActivity(intent);
                            break;
                    }
                }
            });
        } else {
            // Consent already given: ticks at 1, 2 and 3 seconds take count from 3 to 2, 1 and 0,
            // and the third opens MainActivity.
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag) {
                    flag = true;
                    //倒计时
                    count = 1;
                    mHandler.sendEmptyMessage(0);
                }
            }
        });

    }


    /**
     * Requests the start image with type 1; on code 200 the data string is the image URL, which is
     * loaded into ivQidong and makes the image itself a skip target. Any other code shows the
     * server message; a network error gets only the callback's default handling.
     */
    private void findImg() {
        ((GetRequest) OkGo.get(AppUrl.getStartImg)
                .params("type", 1)
        ).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean base = GsonUtil.getBaseBean(response.body(), String.class);
                if (base.getCode() == 200) {
                    String url = (String) base.getData();
                    // Glide is given the activity only while it is not destroyed; the listener
                    // below is still attached.
                    if (!isDestroyed())
                        Glide.with(getActivity())
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivQidong);
                    ivQidong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!flag) {
                                flag = true;
                                //倒计时
                                count = 1;
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    });

                } else {
                    ToastUtils.showShort(base.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Decrement first, then test: any count of 1 or less on entry opens MainActivity.
            count--;
            if (count <= 0) {
                // Drops a delayed tick still queued, such as one pending when skip was tapped, so
                // MainActivity is not started twice.
                mHandler.removeMessages(0);
                //跳转主页面
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                btnTime.setText("跳过 " + count);
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing pending ticks means a splash closed early, for example by declining the dialog,
        // never opens MainActivity afterwards.
        mHandler.removeMessages(0);
        if (splashInfoCall != null && splashInfoCall.isExecuted()) {
            splashInfoCall.cancel();
            splashInfoCall = null;
        }
        super.onDestroy();
    }
}
