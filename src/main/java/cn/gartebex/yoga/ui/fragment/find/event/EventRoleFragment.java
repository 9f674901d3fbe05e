/*
 * Shows an HTML string in a WebView. The string given to refreshData is kept in content, so
 * initData can load it if it arrived before the view was bound.
 */
package cn.gartebex.yoga.ui.fragment.find.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;

public class EventRoleFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Stays null until refreshData runs; initData only loads a non-null value.
     */
    private String content;

    @Override
    protected void initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_event_role);
    }

    @Override
    protected void initData() {
        // 开启硬件加速
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (content != null){
            refreshData(content);
        }
    }

    public void refreshData(String content){
        this.content = content;
        // Without a context only the string is stored; initData loads it later.
        if (getContext() == null) return;

        webview.loadDataWithBaseURL(null,content,"text/html","UTF-8",null);
    }

}
