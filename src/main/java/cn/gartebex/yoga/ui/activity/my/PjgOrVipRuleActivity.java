/*
 * Fetches one rule text from the server and shows it in a WebView under a header whose back button
 * closes the screen. initData reads the type extra, passes it to findPjgRule and, on a successful
 * result, hands the returned content to WebviewUtils.load with callbacks that do nothing. A
 * non-success result shows the server message, while an HTTP error or network failure shows one
 * generic toast. onDestroy cancels the request if it was enqueued.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.entity.PjgOrVipData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.WebviewUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PjgOrVipRuleActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_pjg_or_vip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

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
        // The starting intent chooses which rule to load. An intent without the extra gets 1.
        int type = getIntent().getIntExtra("type", 1);

        pjgRuleCall = appApi.findPjgRule(type);

        pjgRuleCall.enqueue(new Callback<Result<PjgOrVipData>>() {
            @Override
            public void onResponse(Call<Result<PjgOrVipData>> call, Response<Result<PjgOrVipData>> response) {
                if (response.isSuccessful()) {
                    Result<PjgOrVipData> result = response.body();
                    // A successful status is taken to carry a body whose data holds the content.
                    // Both are read without null checks.
                    if (result.isSuccess()) {

                        // Both the page-finished and photo callbacks are left empty, so loading
                        // only renders the content.
                        WebviewUtils.load(webView, result.getData().getContent(), new WebviewUtils.JavascriptInterface() {
                            @Override
                            public void onPageFinished() {

                            }

                            @Override
                            public void startPhotoActivity(String imgPath) {

                            }
                        });

                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("数据加载失败");
                }
            }

            @Override
            public void onFailure(Call<Result<PjgOrVipData>> call, Throwable t) {
                ToastUtil.showSafeToast("数据加载失败");
            }
        });

    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // isExecuted is already true after enqueue, so this cancels a request still in flight when
        // the screen closes.
        if (pjgRuleCall != null && pjgRuleCall.isExecuted()) {
            pjgRuleCall.cancel();
            pjgRuleCall = null;
        }
        super.onDestroy();
    }

    /**
     * Set once in initData and kept only so onDestroy can cancel it.
     */
    private Call<Result<PjgOrVipData>> pjgRuleCall;
}
