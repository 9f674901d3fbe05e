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
import java.util.List;

/**
 * An order page: one tab per order state, each a page made by newPage and held as a child of this
 * page (layout with tl and vp). A search goes to every tab.
 */
public abstract class OrderTabsFragment<P extends Fragment> extends BaseFragment implements OrderSearchCallback {
    private final int layout;
    private final List<String> titles;

    /**
     * Made with the page, so a search that comes before the view exists still reaches every tab.
     */
    private final List<P> pages = new ArrayList<>();

    protected OrderTabsFragment(int layout, List<String> titles, int... states) {
        this.layout = layout;
        this.titles = titles;
        for (int state : states) {
            pages.add(newPage(state));
        }
    }

    protected abstract P newPage(int state);

    protected abstract void refresh(P page, String searchText);

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(layout);
    }

    @Override
    protected void initData() {
        TabLayout tl = getView().findViewById(R.id.tl);
        ViewPager vp = getView().findViewById(R.id.vp);
        for (int i = 0; i < pages.size(); i++) {
            Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + i);
            if (restored != null) {
                pages.set(i, (P) restored);
            }
        }
        vp.setAdapter(new FragmentAdapter(getChildFragmentManager(), new ArrayList<Fragment>(pages), titles));
        vp.setOffscreenPageLimit(pages.size());
        tl.setupWithViewPager(vp);
    }

    @Override
    public void search(String searchText) {
        for (P page : pages) {
            refresh(page, searchText);
        }
    }
}
