/*
 * WebView page with an optional mini program button. initView sets up the header, whose back arrow
 * goes through onBackPressed, and a WebView whose page titles fill the header. initData then reads
 * the four extras, chooses which of the two button views to show, and loads the url. onBackPressed
 * steps back through the page history first, and onDestroy stops and destroys the WebView.
 */
package cn.gartebex.yoga.ui.activity.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.WXApiUtils;

import com.bumptech.glide.Glide;

/**
 * Shows the h5 page at the "url" extra with a floating button that opens a WeChat mini program:
 * "orgId" is the mini program's original id and "path" its page. The button shows the
 * "buttonImg" picture, or a plain 打开小程序 label without one; with no orgId there is no button.
 */
public class BrowserCanOpenWxProgramActivity extends BaseActivity {
    private HeaderWidget headerWidget;
    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_browser_can_open_wx_program;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget = findViewById(R.id.header_widget);
        webView = findViewById(R.id.web_view);
        headerWidget.setReturnVisible(true);
        // The header's arrow uses the same history-aware back step as the system back button.
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View v) {
                onBackPressed();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page's title replaces the header title as it arrives, so the header follows
                // navigation.
                headerWidget.setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        final String orgId = getIntent().getStringExtra("orgId");
        final String path = getIntent().getStringExtra("path");
        String buttonImg = getIntent().getStringExtra("buttonImg");

        ImageView ivProgram = findViewById(R.id.iv_program);
        TextView tvProgram = findViewById(R.id.tv_program);
        // Without an orgId, both button views keep the visibility the layout gives them and have
        // no click handler.
        if (!TextUtils.isEmpty(orgId)) {
            // The label is the default; an image url switches the button to the picture, and only
            // the chosen view is made visible. For example, orgId set and buttonImg empty shows
            // tvProgram, while orgId and buttonImg both set shows ivProgram with the loaded
            // picture.
            View button = tvProgram;
            if (!TextUtils.isEmpty(buttonImg)) {
                Glide.with(this).load(buttonImg).into(ivProgram);
                button = ivProgram;
            }
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // orgId and path are final locals, so the click listener reads the values from
                    // when the screen opened.
                    WXApiUtils.startWXProgram(getActivity(), "YOUR_WX_APP_ID", orgId, path);
                }
            });
        }
        // With no url the page stays blank, but the button still works if orgId was given.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before the WebView is destroyed, and both happen before the
        // activity's own teardown.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
