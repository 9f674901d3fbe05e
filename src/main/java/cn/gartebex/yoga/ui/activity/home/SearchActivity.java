/*
 * Shows search results for one keyword in four paged tabs (courses, teachers, plans, news), each
 * backed by a fragment created once per activity instance and kept in fragmentMap under its tab
 * index. The keyword arrives as the "search_text" extra, fills the edit box and is handed to the
 * first tab at startup. After that, selecting a tab or pressing the keyboard's search action calls
 * search with that tab's index, so only that fragment refreshes with the current searchText. A
 * non-empty keyword submitted from the box is stored through the greenDAO session, unless a row
 * with the same tag name already exists.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.greendao.SearchKeyword;
import cn.gartebex.yoga.greendao.SearchKeywordDao;
import cn.gartebex.yoga.ui.fragment.search.SearchCourseFragment;
import cn.gartebex.yoga.ui.fragment.search.SearchInformationFragment;
import cn.gartebex.yoga.ui.fragment.search.SearchPlanFragment;
import cn.gartebex.yoga.ui.fragment.search.SearchTeacherFragment;
import cn.gartebex.yoga.ui.widget.viewpager.MyFragmentPagerAdapter;
import cn.gartebex.yoga.ui.widget.viewpager.MyViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;
import cn.gartebex.yoga.util.SoftKeyboardUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.viewpager)
    NewViewPager viewpager;
    @BindView(R.id.indicator)
    SimpleViewpagerIndicator indicator;

    private String searchText;
    /**
     * Keys 0–3 are tab positions. The adapter and search() both look fragments up here, so the key
     * set fixes the page count, and each key must match a case in search() and the cast used
     * there.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    /**
     * Titles are indexed by the same positions as fragmentMap, so both collections must keep the
     * same length and order.
     */
    private List<String> titles = new ArrayList<>();

    {
        // An instance initializer runs during construction, so all four fragments exist before
        // initData. The adapter hands out these same instances rather than creating new ones.
        fragmentMap.put(0, new SearchCourseFragment());
        fragmentMap.put(1, new SearchTeacherFragment());
        fragmentMap.put(2, new SearchPlanFragment());
        fragmentMap.put(3, new SearchInformationFragment());

        titles.add("课程");
        titles.add("名师");
        titles.add("计划");
        titles.add("资讯");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
    }

    @Override
    protected void initData() {
        // SearchHistoryActivity.startSearch puts the keyword under this key.
        searchText = getIntent().getStringExtra("search_text");
        etSearch.setText(searchText);
        // Places the caret after the last character; for "yoga" the selection index is 4.
        etSearch.setSelection(searchText.length());

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning true consumes it, and returning
                // false for any other action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search runs only while the soft keyboard is reported open. Otherwise the
                    // action is still consumed, but nothing is searched.
                    if (SoftKeyboardUtil.isSoftKeyboardOpen(etSearch)) {
                        SoftKeyboardUtil.hideSoftInputView(SearchActivity.this, etSearch);
                        // The trimmed text replaces searchText, so later tab switches reuse the
                        // new keyword.
                        searchText = etSearch.getText().toString().trim();
                        // Only the visible tab refreshes now; each other tab refreshes when
                        // onPageSelected fires for it.
                        search(viewpager.getCurrentItem());

                        if(!TextUtils.isEmpty(searchText)) {
                            List<SearchKeyword> keywords = UIUtils.getDaoSession().getSearchKeywordDao().queryBuilder().where(SearchKeywordDao.Properties.TagName.eq(searchText)).build().list();
                            // Inserting only when no row has this exact tag name keeps repeated
                            // searches from adding duplicate history rows.
                            if(keywords == null || keywords.size() == 0) {
                                // 加入关键词
                                SearchKeyword keyword = new SearchKeyword();
                                keyword.setTagName(searchText);
                                UIUtils.getDaoSession().getSearchKeywordDao().insert(keyword);
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        indicator.setExpand(true);// 条目是否可以伸缩
        indicator.setSelectedTabTextSize(16);
        indicator.setTabTextSize(14);
        // The adapter serves the cached fragments and titles from the outer fields.
        viewpager.setAdapter(new VpAdapter(getSupportFragmentManager()));
        viewpager.setOffscreenPageLimit(0);
        indicator.setViewPager(viewpager);
        indicator.setHorizontalScrollBarEnabled(false);// 滚动条不可见
        indicator.setIndicatorHeight(UIUtils.dip2px(3));// 指示器高度
        // The page listener is registered on the indicator; each selected position is refreshed
        // with whatever searchText holds at that moment.
        indicator.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                search(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ((SearchCourseFragment) fragmentMap.get(0)).refreshData(searchText);
    }

    /**
     * Sends the keyword to the fragment at the given tab index. Each case casts to the fragment
     * type stored under that key, and an index outside 0–3 does nothing.
     */
    private void search(int index) {
        switch (index) {
            case 0:
                ((SearchCourseFragment) fragmentMap.get(0)).refreshData(searchText.trim());
                break;

            case 1:
                ((SearchTeacherFragment) fragmentMap.get(1)).refreshData(searchText.trim());
                break;

            case 2:
                ((SearchPlanFragment) fragmentMap.get(2)).refreshData(searchText.trim());
                break;

            case 3:
                ((SearchInformationFragment) fragmentMap.get(3)).refreshData(searchText.trim());
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean getPermissionValidate() {
        // This screen opts out of the base class's permission check.
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * An inner class, so it reads fragmentMap and titles from the enclosing activity; getItem
     * returns the cached fragment instead of building a new one.
     */
    class VpAdapter extends MyFragmentPagerAdapter {
        VpAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Four, from the four entries put in the initializer.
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
