/*
 * Builds the "my challenges" screen, with a back button that closes it and a tab strip linked to a
 * pager of three ChallengingFragment pages. initView sets up the header, and initData builds the
 * tabs and pages through setupTab. Tab titles, tabs and fragments are added in the same order, so
 * tab i always shows page i. Any reordering must change all three lists together.
 */
package cn.gartebex.yoga.ui.fragment.integral.activity

import android.os.Bundle

import androidx.core.os.bundleOf

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.myutil.FragmentAdapter
import cn.gartebex.yoga.ui.fragment.integral.fragment.ChallengingFragment

import com.google.android.material.tabs.TabLayout

import androidx.fragment.app.Fragment

import kotlinx.android.synthetic.main.activity_my_challenge.*

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 我的挑战赛
 */
class MyChallengeActivity: BaseActivity() {

    override fun getContentView(): Int = R.layout.activity_my_challenge


    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)

        tv_title.text = "我的挑战赛"
        iv_back.onClick {
            finish()
        }
    }

    override fun initData() {
        setupTab()

    }
    /**
     * 设置挑战赛状态标签与页面
     */
    private fun setupTab() {
        // The link runs both ways: selecting a tab moves the pager, and swiping the pager selects
        // the matching tab.
        tl.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(vp))
        vp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl))

        val titles = mutableListOf("进行中", "已结束", "未开始")

        val fragmentList = mutableListOf<Fragment>()
        // The type values 2, 1 and 3 follow the titles in-progress, ended and not-started, the
        // same numbers the adapters use for a challenge's state.
        fragmentList.add(ChallengingFragment().apply {
            arguments = bundleOf("type" to 2)
        })
        fragmentList.add(ChallengingFragment().apply {
            arguments = bundleOf("type" to 1)
        })
        fragmentList.add(ChallengingFragment().apply {
            arguments = bundleOf("type" to 3)
        })

        tl.addTab(tl.newTab().setText(titles[0]))
        tl.addTab(tl.newTab().setText(titles[1]))
        tl.addTab(tl.newTab().setText(titles[2]))
        vp.adapter = FragmentAdapter(supportFragmentManager, fragmentList, titles)
    }
}
