/*
 * Shows the points leaderboard, with a back button and two tabs, monthly and yearly ranking, each
 * backed by its own fragment in a pager. initView does all the setup, including setupTab, so
 * initData has nothing left to do. Tabs and fragments are added in the same order, so tab index
 * and page index match.
 */
package cn.gartebex.yoga.ui.fragment.integral.activity

import android.os.Bundle

import androidx.core.os.bundleOf

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.myutil.FragmentAdapter
import cn.gartebex.yoga.ui.fragment.integral.fragment.MonthFragment
import cn.gartebex.yoga.ui.fragment.integral.fragment.YearFragment

import com.google.android.material.tabs.TabLayout

import androidx.fragment.app.Fragment

import kotlinx.android.synthetic.main.activity_total_rank.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class TotalRankActivity: BaseActivity() {


    override fun getContentView(): Int = R.layout.activity_total_rank

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)

        tv_title.text = "积分排行榜"
        iv_back.onClick {
            finish()
        }
        setupTab()
    }

    /**
     * 设置月度和年度排名标签
     */
    private fun setupTab() {
        // The two-way link keeps the selected tab and the visible page in step, whichever one the
        // user touches.
        tl.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(vp))
        vp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl))

        val titles = mutableListOf("月度排名", "年度排名")

        val fragmentList = mutableListOf<Fragment>()
        // Each page gets its own "type" argument: 1 for the monthly fragment and 2 for the yearly
        // one.
        fragmentList.add(MonthFragment().apply {
            arguments = bundleOf("type" to 1)
        })
        fragmentList.add(YearFragment().apply {
            arguments = bundleOf("type" to 2)
        })

        tl.addTab(tl.newTab().setText(titles[0]))
        tl.addTab(tl.newTab().setText(titles[1]))
        vp.adapter = FragmentAdapter(supportFragmentManager, fragmentList, titles)
    }
    override fun initData() {

    }
}
