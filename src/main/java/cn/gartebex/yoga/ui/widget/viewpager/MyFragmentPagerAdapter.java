/*
 * Base fragment pager adapter that resumes only the current page's fragment and whose destroyItem
 * leaves fragments attached.
 */
package cn.gartebex.yoga.ui.widget.viewpager;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

public abstract class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragmentManager=fm;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不移除页面，Fragment 保持挂载
    }

}
