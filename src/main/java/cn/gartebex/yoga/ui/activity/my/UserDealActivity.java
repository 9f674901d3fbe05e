/*
 * Shows the user agreement: a page with a back button in the header and a WebView that loads an
 * HTML file bundled in the app's assets.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.WebviewUtils;

/**
 *
 * @describe 用户协议页
 */
public class UserDealActivity extends BaseActivity {


    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getContentView() {
        // Uses the same layout as the VIP rules page, which supplies the header_widget and
        // web_view ids bound here.
        return R.layout.activity_pjg_or_vip;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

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

    @Override
    protected void initData() {
        // Both page callbacks are empty, so nothing happens when the page finishes loading or asks
        // to open a photo.
        WebviewUtils.loadByUrl(webView, "file:///android_asset/user_protect.html", new WebviewUtils.JavascriptInterface() {
            @Override
            public void startPhotoActivity(String url) {

            }

            @Override
            public void onPageFinished() {

            }
        });
    }
}
