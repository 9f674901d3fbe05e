/*
 * Shows an HTML string in a WebView through WebviewUtils.load and passes the WebView to
 * WebviewUtils.destroy when the fragment is destroyed. refreshData stores the string so initData
 * can load it if it arrived before the view was ready.
 */
package cn.gartebex.yoga.ui.fragment.find.yoga_pool.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.util.WebviewUtils;

public class YogaPoolCourseFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Null until refreshData is first called, so initData loads nothing before then.
     */
    private String content;

    @Override
    protected void initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_yoga_pool_web);
    }

    @Override
    protected void initData() {
        if (content != null){
            refreshData(content);
        }

    }

    public void refreshData(final String content){
        this.content = content;
        if (getContext() == null) return;

        // The JavascriptInterface given here has an empty startPhotoActivity, so such calls have
        // no effect in this fragment.
        WebviewUtils.load(webview, content, new WebviewUtils.JavascriptInterface() {
            @Override
            public void startPhotoActivity(String id) {}
        });
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so WebviewUtils receives the WebView before the base class
        // finishes its own teardown.
        WebviewUtils.destroy(webview);
        super.onDestroy();
    }
}
