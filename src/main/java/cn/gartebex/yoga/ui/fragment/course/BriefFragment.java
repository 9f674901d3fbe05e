/*
 * Shows a course's brief as web content: refreshData stores the given content and, once the
 * fragment has a context, loads it into the bound WebView. initData loads any content stored
 * earlier, and onDestroy tears the WebView down before the base class is destroyed.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.util.WebviewUtils;

public class BriefFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView webview;

    private String content;

    @Override
    protected void initView(LayoutInflater inflater,
                            ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_brief);
    }

    @Override
    protected void initData() {
        if (content != null) {
            refreshData(content);
        }
    }

    public void refreshData(String content) {
        this.content = content;
        // Without a context the content is only kept, so that initData can load it later.
        if (getContext() == null) {
            return;
        }

        //加载页面
        WebviewUtils.load(webview, content, new WebviewUtils.JavascriptInterface() {

            @Override
            public void startPhotoActivity(String imgUrl) {/*无功能点*/}
        });
    }


    @Override
    public void onDestroy() {
        WebviewUtils.destroy(webview);
        super.onDestroy();
    }
}
