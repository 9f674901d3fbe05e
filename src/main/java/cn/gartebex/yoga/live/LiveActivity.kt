/*
 * Hosts three tabs in a ViewPager tied to a TabLayout: two LiveFragment instances told apart by a
 * "type" argument, and one ReviewFragment. The tabs are added before the adapter is set. Listeners
 * in both directions keep the selected tab and the current page in step.
 */
package cn.gartebex.yoga.live

import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.live.fragment.LiveFragment
import cn.gartebex.yoga.live.fragment.ReviewFragment
import cn.gartebex.yoga.myutil.FragmentAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_live.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class LiveActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_live

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick {
            finish()
        }
    }

    override fun initData() {
        setupTab()
        // Both listeners are needed: a tab click moves the pager, and a page swipe selects the
        // matching tab.
        tl.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(vp))
        vp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl))
    }

    private fun setupTab() {
        val fragments=ArrayList<Fragment>()
        val titles= arrayListOf("推荐","直播","回看")
        val fragment1=LiveFragment()
        val fragment2=LiveFragment()
        // The first tab ("推荐") gets type 2 and the second ("直播") gets type 0; LiveFragment reads
        // this value.
        fragment1.arguments=bundleOf("type" to 2)
        fragment2.arguments=bundleOf("type" to 0)
        fragments.add(fragment1)
        fragments.add(fragment2)
        fragments.add(ReviewFragment())
        // The count 3 must match the titles and fragments lists, and the list order fixes each
        // page's index.
        for (i in 0 until 3) {
            tl.addTab(tl.newTab().setText(titles[i]))
        }
        vp.adapter= FragmentAdapter(supportFragmentManager,fragments,titles)
        // With three pages and a limit of 3, every page stays alive instead of being recreated
        // while swiping.
        vp.offscreenPageLimit=3
    }

    override fun getStatusBarColor(): Int =Color.TRANSPARENT
}
