/*
 * Builds a four-tab coupon screen in which each tab holds a CouponFragment that receives its tab's
 * position as a 1-based "data" argument. The TabLayout and ViewPager each get a listener that
 * drives the other. These listeners are attached only after setupTab has created the tabs and set
 * the adapter.
 */
package cn.gartebex.yoga.ui.activity.my.coupon

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.myutil.FragmentAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_my_coupon.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyCouponActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_my_coupon

    override fun getStatusBarColor(): Int = 0

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        tv_title.text = "优惠券"
        iv_back.onClick { finish() }
        setupTab()
        // Selecting a tab moves the pager, and the next line makes page swipes select the matching
        // tab, so the two stay in step both ways.
        tl.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(vp))
        vp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl))
    }

    private fun setupTab() {
        val fragments: MutableList<Fragment> = ArrayList()
        val titles: MutableList<String> = ArrayList()
        titles.apply {
            add("未使用")
            add("已使用")
            add("已过期")
            add("未领取")
        }
        repeat(4) {
            val fragment = CouponFragment().apply {
                // The repeat index runs 0 to 3, so the fragments receive 1 to 4; the "未领取"
                // fragment at index 3 gets 4.
                arguments = bundleOf("data" to it + 1)
            }
            fragments.add(fragment)
            // Tabs are added in the same order as fragments, so tab i matches fragment i and
            // titles[i].
            tl.addTab(tl.newTab().setText(titles[it]))
        }
        vp.adapter = FragmentAdapter(supportFragmentManager, fragments, titles)
        // With four pages, a limit of 4 keeps every fragment created while the user swipes.
        vp.offscreenPageLimit = 4
        // Opens on the last page (index 3) and selects tab 3 to match.
        vp.currentItem = 3
        tl.getTabAt(3)?.select()
    }
}
