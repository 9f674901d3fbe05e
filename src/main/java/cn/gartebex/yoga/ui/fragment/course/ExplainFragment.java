/*
 * Inflates frag_explain and nothing more: initData is empty, so everything shown comes from the
 * layout itself.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;

public class ExplainFragment extends BaseFragment{

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_explain);
    }

    @Override
    protected void initData() {
    }
}
