package cn.gartebex.yoga.ui.fragment.my.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OrderSearchCallback;
import cn.gartebex.yoga.myutil.FragmentAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品订单: one tab per order state, each a MyGoodsOrderFragment held as a child of this page (the
 * tabs reach back to it through getParentFragment). A search goes to every tab.
 */
public class GoodsOrderFragment extends BaseFragment implements OrderSearchCallback {
    private static final List<String> TITLES = Arrays.asList("全部", "待付款", "待发货", "待收货", "待评价");
    private static final int[] STATES = {0, 1, 6, 7, 9};

    /**
     * Made with the page, so a search that comes before the view exists still reaches every tab.
     */
    private final List<MyGoodsOrderFragment> pages = new ArrayList<>();

    public GoodsOrderFragment() {
        for (int state : STATES) {
            pages.add(new MyGoodsOrderFragment(state));
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_goods_order);
    }

    @Override
    protected void initData() {
        TabLayout tl = getView().findViewById(R.id.tl);
        ViewPager vp = getView().findViewById(R.id.vp);
        vp.setAdapter(new FragmentAdapter(getChildFragmentManager(), new ArrayList<Fragment>(pages), TITLES));
        vp.setOffscreenPageLimit(STATES.length);
        tl.setupWithViewPager(vp);
    }

    @Override
    public void search(String searchText) {
        for (MyGoodsOrderFragment page : pages) {
            page.refreshData(searchText);
        }
    }
}
