/*
 * Builds the "已约" screen: a header pushed below the status bar, a back button, and three tabs over
 * a pager. Each pager page is an AppointmentedFragment that gets a "type" argument. The tab
 * selected listener and the page change listener move tl and vp together both ways, and select
 * lets a caller jump to a page.
 */
package cn.gartebex.yoga.appointment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.activity.AppointMainActivity
import cn.gartebex.yoga.myutil.FragmentAdapter
import cn.gartebex.yoga.util.AppManager
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.reserved_fragment.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ReservedFragment : Fragment() {
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.reserved_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The status bar height is added as the header's top margin so the header isn't drawn
        // under the status bar.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        (header.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight

        tv_title.text = "已约"
        iv_back.onClick {
            // Back finishes the hosting AppointMainActivity through AppManager, not just this
            // fragment.
            AppManager.getInstance().finishActivity(AppointMainActivity::class.java)
        }

        setupTab()
        tl.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(vp))
        vp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl))

    }

    /**
     * Passing false switches pages without the scroll animation; an index with no tab makes
     * getTabAt return null, so the ?. skips selecting it.
     */
    fun select(index: Int) {
        vp.setCurrentItem(index, false)
        tl.getTabAt(index)?.select()
    }

    private fun setupTab() {
        val tabTitles = mutableListOf("已预约", "已签到", "已取消")
        val fragments = arrayListOf<Fragment>(
                AppointmentedFragment().apply {
                    arguments = bundleOf("type" to 1)
                },
                AppointmentedFragment().apply {
                    arguments = bundleOf("type" to 3)
                },
                AppointmentedFragment().apply {
                    arguments = bundleOf("type" to 2)
                }
        )

        tl.addTab(tl.newTab().setText(tabTitles[0]))
        tl.addTab(tl.newTab().setText(tabTitles[1]))
        tl.addTab(tl.newTab().setText(tabTitles[2]))

        vp.adapter = FragmentAdapter(childFragmentManager, fragments, tabTitles)
        // With a limit of 3, all three pages stay created when the user switches tabs.
        vp.offscreenPageLimit = 3
    }

}
