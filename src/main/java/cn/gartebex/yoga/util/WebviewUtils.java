package cn.gartebex.yoga.util;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 富文本WebView: shows server HTML fragments (details, intros) or a page URL in a WebView,
 * with images fitted to the width. A tap on an image is handed to the listener's
 * startPhotoActivity, and onPageFinished follows each load.
 */
public class WebviewUtils {
    private static final String BRIDGE_NAME = "imagelistener";

    /**
     * Callbacks of a page shown through WebviewUtils; both arrive on the main thread.
     */
    public abstract static class JavascriptInterface {
        public abstract void startPhotoActivity(String imageUrl);

        public void onPageFinished() {
        }
    }

    /**
     * Shows an HTML fragment; null shows an empty page.
     */
    public static void load(WebView webView, String html, JavascriptInterface listener) {
        if (webView == null) {
            return;
        }
        setUp(webView, listener);
        webView.loadDataWithBaseURL(null, wrap(html == null ? "" : html), "text/html", "utf-8", null);
    }

    public static void loadByUrl(WebView webView, String url, JavascriptInterface listener) {
        if (webView == null) {
            return;
        }
        setUp(webView, listener);
        webView.loadUrl(url);
    }

    /**
     * Detaches the WebView from its parent and releases it; call from onDestroy.
     */
    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeJavascriptInterface(BRIDGE_NAME);
        webView.setWebViewClient(null);
        webView.clearHistory();
        webView.destroy();
    }

    private static void setUp(final WebView webView, final JavascriptInterface listener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.removeJavascriptInterface(BRIDGE_NAME);
        if (listener != null) {
            webView.addJavascriptInterface(new ImageBridge(webView, listener), BRIDGE_NAME);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    // 给每张图片加点击事件
                    view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                            + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window." + BRIDGE_NAME
                            + ".openImage(this.src);};}})()");
                    listener.onPageFinished();
                }
            }
        });
    }

    private static String wrap(String body) {
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head><body>" + body + "</body></html>";
    }

    /**
     * Called by the page's script on a binder thread; passes the tap on to the main thread.
     */
    private static class ImageBridge {
        private final WebView webView;
        private final JavascriptInterface listener;

        ImageBridge(WebView webView, JavascriptInterface listener) {
            this.webView = webView;
            this.listener = listener;
        }

        @android.webkit.JavascriptInterface
        public void openImage(final String url) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    listener.startPhotoActivity(url);
                }
            });
        }
    }
}
