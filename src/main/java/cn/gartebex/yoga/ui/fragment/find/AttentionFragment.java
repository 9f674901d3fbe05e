/*
 * Shows two tab pages, a recommended feed and a followed feed, in a pager with a tab strip, plus a
 * publish button. Tapping publish opens the login screen when no user is stored; otherwise it
 * opens the publish screen for a result. When that screen finishes with result code 101, the
 * string "refresh_pagelist" is posted on the default EventBus. The page fragments and their titles
 * are built once in the constructor and kept in two parallel collections. The nested VpAdapter
 * reads pages and titles from those collections by position.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.Publish2Activity;
import cn.gartebex.yoga.ui.fragment.find.attention.AttentionInfo2Fragment;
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

import org.greenrobot.eventbus.EventBus;

public class AttentionFragment extends BaseFragment {


    @BindView(R.id.viewpager)
    NewViewPager viewpager;
    @BindView(R.id.indicator)
    SimpleViewpagerIndicator indicator;
    @BindView(R.id.ll_publish)
    LinearLayout llPublish;
    /**
     * Pages keyed by pager position; getItem looks up the key directly, so keys must run from 0 to
     * size-1 without gaps or the adapter returns null for a missing one.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    /**
     * Tab titles in the same order as the fragmentMap keys; getPageTitle indexes this list by
     * position, so it must stay as long as the map.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Both page fragments are created once here, so every adapter call for a given position hands
     * back the same instance rather than a fresh one.
     */
    public AttentionFragment() {
        fragmentMap.put(0, new RecommendInfo2Fragment());
        fragmentMap.put(1, new AttentionInfo2Fragment());
        titles.add("推荐");
        titles.add("关注");
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_attention);
    }

    @Override
    protected void initData() {
        llPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null user means nobody is logged in, so the login screen opens and the publish
                // screen is not started.
                if (UserInfoConstants.getUser() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(getContext(), Publish2Activity.class);
                // Started for a result so that onActivityResult below can react when the publish
                // screen closes.
                startActivityForResult(intent, 101);

            }
        });
        indicator.setExpand(false);
        indicator.setSelectedTabTextSize(16);
        indicator.setTabTextSize(16);
        indicator.setTabPadding(UIUtils.dip2px(10));
        indicator.setSelectedTabTextColor(getResources().getColor(R.color.color_33));
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        viewpager.setAdapter(new VpAdapter(getChildFragmentManager()));
        viewpager.setScrollAble(false);
        // With only two pages, a limit of 2 keeps both pages loaded while either is shown.
        viewpager.setOffscreenPageLimit(2);
        indicator.setViewPager(viewpager);
        // 隐藏水平滑动条
        indicator.setHorizontalScrollBarEnabled(false);
        indicator.setIndicatorHeight(UIUtils.dip2px(3));
        // All three callbacks are empty, so a page change does no extra work here.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 triggers the broadcast; any other result, such as RESULT_CANCELED
        // (0), leaves the lists as they are.
        if (resultCode == 101) {
            EventBus.getDefault().post("refresh_pagelist");
        }
    }

    /**
     * Backed by the outer fragment's map and title list; the count is the map size, which is 2
     * here.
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
