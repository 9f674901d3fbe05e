/*
 * Builds a two-tab pager with a tab indicator, plus two buttons. The store button opens
 * MyStoreActivity only while UserInfoConstants holds a logged-in user; otherwise it shows a login
 * toast. The join button opens JoinUsActivity with no check. initView only sets the layout.
 * initData then wires the views that ButterKnife binds from that layout, so it needs them bound
 * first. VpAdapter reads pages from fragmentMap and labels from titles, so both must agree
 * position by position.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.ui.activity.find.JoinUsActivity;
import cn.gartebex.yoga.ui.activity.my.MyStoreActivity;
import cn.gartebex.yoga.ui.widget.viewpager.MyFragmentPagerAdapter;
import cn.gartebex.yoga.ui.widget.viewpager.MyViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找到 瑜伽人才 类
 */
public class YogaPoolFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    NewViewPager viewpager;
    @BindView(R.id.indicator)
    SimpleViewpagerIndicator indicator;
    @BindView(R.id.iv_join_us)
    ImageView ivJoinUs;
    @BindView(R.id.tv_store)
    TextView tvStore;

    /**
     * Pages keyed by pager position. VpAdapter's count is this map's size and each position is
     * looked up here, so keys must run from 0 to size-1.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    /**
     * Tab labels by position, indexed directly by getPageTitle.
     */
    private List<String> titles = new ArrayList<>();


    /**
     * Each instance gets its own two labels here, before initData builds the adapter that reads
     * them.
     */
    public YogaPoolFragment() {
        titles.add("会馆招聘");
        titles.add("老师求职");
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_yoga_pool);
    }

    @Override
    protected void initData() {
        tvStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is checked on each click, not once at setup, so logging in later takes
                // effect without rebuilding the view.
                if (UserInfoConstants.getUser() != null) {
                    Intent intent = new Intent(getContext(), MyStoreActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showSafeToast("请先登录");
                }
            }
        });

        ivJoinUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), JoinUsActivity.class);
                startActivity(intent);
            }
        });
        indicator.setExpand(false);
        indicator.setSelectedTabTextSize(16);
        indicator.setTabTextSize(16);
        indicator.setTabPadding(UIUtils.dip2px(5));
        // The adapter is a child-fragment adapter, so its page fragments belong to this fragment's
        // child FragmentManager rather than the activity's.
        viewpager.setAdapter(new VpAdapter(getChildFragmentManager()));
        viewpager.setScrollAble(false);
        viewpager.setOffscreenPageLimit(0);
        indicator.setViewPager(viewpager);
        indicator.setHorizontalScrollBarEnabled(false);
        indicator.setIndicatorHeight(UIUtils.dip2px(3));
        // All three callbacks are empty, so changing tabs triggers no extra work in this fragment.
        indicator.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Serves pages and titles from the outer fragment's collections rather than holding its own
     * copies.
     */
    class VpAdapter extends MyFragmentPagerAdapter {

        VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The pager shows exactly as many pages as fragmentMap holds, whatever the titles list
            // contains.
            return fragmentMap.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException if the map has more pages than the two titles.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // A missing key yields null, so every position below getCount must have an entry.
            return fragmentMap.get(position);
        }
    }
}
