/*
 * Builds the home screen: a pager of four child pages with a tab indicator above it, a search
 * entry and a message icon. The constructor fills fragmentMap and titles with matching positions 0
 * to 3, and the inner VpAdapter serves both to the pager, so the two must keep the same length and
 * order. initData needs the bound views from the layout set in initView, and it wires the click
 * handlers and the pager. The message icon sends a signed-out user to login, and otherwise asks
 * the server through findIsManageUser before opening the scanner.
 */
package cn.gartebex.yoga.ui.fragment.home;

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
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.home.SearchHistoryActivity;
import cn.gartebex.yoga.ui.activity.utils.ScanActivity;
import cn.gartebex.yoga.ui.widget.viewpager.MyFragmentPagerAdapter;
import cn.gartebex.yoga.ui.widget.viewpager.MyViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;
import cn.gartebex.yoga.util.UIUtils;

import com.lemon.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    /**
     * Maps page position to page. Each child page is created once, together with this fragment,
     * and every getItem call hands out that same instance again.
     */
    private Map<Integer, Fragment> fragmentMap;
    /**
     * Tab labels, indexed by the same positions as the keys of fragmentMap.
     */
    private List<String> titles;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.indicator)
    SimpleViewpagerIndicator indicator;
    @BindView(R.id.viewpager)
    NewViewPager viewpager;
    @BindView(R.id.ll_to_search)
    LinearLayout llToSearch;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;

    /**
     * Adding a page needs a put with the next free key and a title at the same index. A gap in the
     * keys would make getItem return null for that position.
     */
    public HomeFragment() {
        fragmentMap = new HashMap<>();
        titles = new ArrayList<>();
        fragmentMap.put(0, new ChoiceFragment());
        fragmentMap.put(1, new PlanFragment());
        fragmentMap.put(2, new TopicFragment());
        fragmentMap.put(3, new TeacherFragment());
        titles.add("精选");
        titles.add("计划");
        titles.add("主题课");
        titles.add("名师");
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_home);
    }

    @Override
    protected void initData() {
        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null user means signed out. Only a signed-in user triggers the server check.
                if (UserInfoConstants.getUser() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    findIsManageUser();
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
        indicator.setExpand(true);
        indicator.setSelectedTabTextSize(16);
        indicator.setTabPadding(3);
        indicator.setTabTextSize(14);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        viewpager.setAdapter(new VpAdapter(getChildFragmentManager()));
        // A limit of 4 is more than the 3 other pages, so all four pages stay alive once created,
        // not only the neighbours of the current one.
        viewpager.setOffscreenPageLimit(4);
        indicator.setViewPager(viewpager);
        indicator.setHorizontalScrollBarEnabled(false);
        indicator.setIndicatorHeight(UIUtils.dip2px(3));
        indicator.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });
    }

    /**
     * Asks the server whether the current user may use the scanner. A reply code other than 200
     * shows the server's own message. A data value of 1 shows a fixed refusal, and any other value
     * opens ScanActivity. The only override here is onSuccess.
     */
    private void findIsManageUser() {
        OkGo.<String>get(AppUrl.findIsManageUser)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A reply that comes after the home screen has closed opens nothing.
                        if (!isAdded()) {
                            return;
                        }
                        BaseBean<Integer> baseBean = GsonUtil.getBaseBean(response.body(), Integer.class);
                        if (baseBean.getCode() != 200) {
                            ToastUtils.showShort(baseBean.getMessage());
                            return;
                        }
                        if (baseBean.getData() == 1) {
                            ToastUtils.showShort("非公司员工，不可使用");
                        } else {
                            Intent intent = new Intent(getContext(), ScanActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Reads the outer fragmentMap and titles directly, so its page count and titles follow
     * whatever the constructor put there.
     */
    class VpAdapter extends MyFragmentPagerAdapter {
        VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from the map, so titles.get(position) stays in range only while
            // titles has at least as many entries as the map.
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
