/*
 * Links a TabLayout and a ViewPager in both directions, so picking a tab turns the page and
 * swiping a page moves the tab selection.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import com.google.android.material.tabs.TabLayout

class CoachIntroductionFragment : BaseFragment() {
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_coach_instroduction)
    }

    override fun initData() {
        setupTab()
        // Tab selection drives the pager.
        view!!.findViewById<TabLayout>(R.id.tl).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(view!!.findViewById<ViewPager>(R.id.vp)))
        // Page changes drive the tab indicator; without this listener the tabs would not follow
        // swipes.
        view!!.findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view!!.findViewById<TabLayout>(R.id.tl)))
    }

    private fun setupTab() {
    }
}
