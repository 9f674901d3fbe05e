/*
 * Web page screen. initView sets the header title from "type", enables JavaScript and DOM storage,
 * and hooks up the progress and title callbacks; initData then loads the url. The type read in
 * initView is captured by the title callback, so the page's own title replaces the header only for
 * unknown types. onBackPressed walks back through the WebView history before leaving the screen,
 * and onDestroy stops and destroys the WebView.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web2.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Shows the page at the "url" extra. "type" 0 titles it 用户协议 and 1 隐私政策; any other type, or
 * none, takes the page's own title. "setSupportZoom" true lets the user zoom. Links open in this
 * WebView, and back goes back through the pages first.
 */
class Web2Activity : BaseActivity() {

    override fun getContentView(): Int = R.layout.activity_web2

    override fun getStatusBarColor(): Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick { onBackPressed() }
        // A missing extra gives -1, which falls through to the case where the page supplies the
        // title.
        val type = intent.getIntExtra("type", -1)
        tv_title.text = when (type) {
            0 -> "用户协议"
            1 -> "隐私政策"
            else -> ""
        }

        web_view.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            val zoom = intent.getBooleanExtra("setSupportZoom", false)
            setSupportZoom(zoom)
            // Pinch zoom follows the same flag, while the on-screen zoom buttons stay hidden
            // either way.
            builtInZoomControls = zoom
            displayZoomControls = false
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        web_view.webViewClient = WebViewClient()
        web_view.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progress_bar.progress = newProgress
                // The bar hides at 100 and shows again as soon as the next page reports progress.
                progress_bar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                if (type != 0 && type != 1) {
                    tv_title.text = title ?: ""
                }
            }
        }
    }

    override fun initData() {
        val url = intent.getStringExtra("url")
        // A missing or empty url leaves the page blank.
        if (!url.isNullOrEmpty()) {
            web_view.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Loading is stopped before the WebView is destroyed, and both happen before the
        // activity's own teardown.
        web_view.stopLoading()
        web_view.destroy()
        super.onDestroy()
    }
}
