/*
 * Shows a teacher's introduction as rich text in a WebView. refreshData stores the text and loads
 * it only when the webview is bound, and initData replays any stored text. onDestroy releases the
 * WebView through WebviewUtils before the base teardown.
 */
package cn.gartebex.yoga.ui.fragment.home.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.util.WebviewUtils;

public class FamosTeacherBriefFragment extends BaseFragment {

    /**
     * Latest text given to refreshData, kept so initData can load it later.
     */
    private String richText;

    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        setContentView(R.layout.frag_famos_teacher_brief);
    }

    @Override
    protected void initData() {
        if (richText != null) {
            refreshData(richText);
        }
    }

    public synchronized void refreshData(String richText) {
        this.richText = richText;
        if (this.webview != null) {
            // Null text is loaded as an empty string.
            WebviewUtils.load(this.webview, richText == null ? "" : richText, new WebviewUtils.JavascriptInterface() {
                public void startPhotoActivity(String imageUrls) {
                }
            });
        }
    }

    public void onDestroy() {
        WebviewUtils.destroy(this.webview);
        super.onDestroy();
    }
}
