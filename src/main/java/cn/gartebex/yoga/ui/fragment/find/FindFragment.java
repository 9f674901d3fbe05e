/*
 * Top-level discovery screen. It shows two tab pages: the recommended feed and
 * InformationFragment. A header has three actions: the message icon opens messages when a user is
 * stored and login otherwise, the search bar opens search history, and the publish icon opens the
 * publish screen directly. The pages and titles are built once in the constructor, kept in a
 * position-keyed map and a parallel list, and read by the nested VpAdapter. Unlike
 * AttentionFragment, the pager keeps its default scroll setting and the tab strip is set to
 * expand.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.Publish2Activity;
import cn.gartebex.yoga.ui.activity.home.SearchHistoryActivity;
import cn.gartebex.yoga.ui.activity.my.MyMessageActivity;
import cn.gartebex.yoga.ui.fragment.find.attention.RecommendInfo2Fragment;
import cn.gartebex.yoga.ui.widget.viewpager.MyFragmentPagerAdapter;
import cn.gartebex.yoga.ui.widget.viewpager.MyViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现
 */
public class FindFragment extends BaseFragment {
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.viewpager)
    NewViewPager viewpager;
    @BindView(R.id.indicator)
    SimpleViewpagerIndicator indicator;
    @BindView(R.id.ll_to_search)
    LinearLayout llToSearch;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_publish)
    ImageView iv_publish;
    /**
     * Pages keyed by pager position; getItem returns null for any position without a key, so keys
     * must run from 0 to size-1.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    /**
     * Tab titles in the same order as the fragmentMap keys; getPageTitle indexes this list with
     * the same position.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Creates both pages once, so the pager always reuses these instances for positions 0 and 1.
     */
    public FindFragment() {
        fragmentMap.put(0, new RecommendInfo2Fragment());
        fragmentMap.put(1, new InformationFragment());
        titles.add("晒图");
        titles.add("资讯");
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_find);
    }

    @Override
    protected void initData() {
        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored user opens the message screen; with no user, the login screen opens
                // instead.
                if (UserInfoConstants.getUser() != null) {
                    Intent intent = new Intent(getContext(), MyMessageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        llToSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchHistoryActivity.class);
                startActivity(intent);
            }
        });
        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the message icon, this opens the publish screen with no login check and
                // does not ask for a result.
                Intent intent = new Intent(getActivity(), Publish2Activity.class);
                startActivity(intent);
            }
        });
        // The tab text is 14 when unselected and 16 when selected; the tab padding of 3 is passed
        // directly, not through dip2px.
        indicator.setExpand(true);
        indicator.setSelectedTabTextSize(16);
        indicator.setTabPadding(3);
        indicator.setSelectedTabTextColor(getResources().getColor(R.color.color_33));
        indicator.setTabTextSize(14);
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        viewpager.setAdapter(new VpAdapter(getChildFragmentManager()));
        // With only two pages, a limit of 2 keeps both pages loaded.
        viewpager.setOffscreenPageLimit(2);
        indicator.setViewPager(viewpager);
        // 隐藏水平滑动条
        indicator.setHorizontalScrollBarEnabled(false);
        indicator.setIndicatorHeight(UIUtils.dip2px(3));
        // All three callbacks are empty, so page changes trigger nothing here.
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
     * Reads page count, titles and fragments from the outer map and list; the count is the map
     * size, which is 2 here.
     */
    class VpAdapter extends MyFragmentPagerAdapter {

        VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentMap.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentMap.get(position);
        }

    }
}
