/*
 * Shows a venue screen with a back button, a fixed title and two tabbed pages, both built from the
 * same "id" intent extra. initData wires the back button and title, then setupTab creates the tabs
 * and the pager pages. Only after that are the two listeners attached that keep the tab strip and
 * the pager in step.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.myutil.FragmentAdapter
import cn.gartebex.yoga.ui.activity.reservation.fragment.VenuDetailFragment
import cn.gartebex.yoga.ui.activity.reservation.fragment.VenuPhotoFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_venue.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class VenueActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_venue
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        iv_back.onClick {
            finish()
        }
        tv_title.text = "场馆详情"

        setupTab()

        // The two listeners sync both ways: tapping a tab moves the pager, and swiping the pager
        // moves the tab indicator.
        tl.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(vp))
        vp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl))
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    private fun setupTab() {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        titles.add("课程介绍")
        titles.add("场馆环境")

        // When the extra is missing, 0 is used, and both fragments receive that same value.
        val id = intent.getIntExtra("id", 0)
        val detailFragment = VenuDetailFragment().apply { arguments = bundleOf("id" to id) }
        val photosFragment = VenuPhotoFragment().apply { arguments = bundleOf("id" to id) }
        fragments.add(detailFragment)
        fragments.add(photosFragment)

        // The range is fixed to the two titles, so adding a page means widening it or titles[i]
        // will be out of range.
        for (i in 0..1) {
            tl.addTab(tl.newTab().setText(titles[i]))
        }

        vp.adapter = FragmentAdapter(supportFragmentManager, fragments, titles)
        vp.offscreenPageLimit = 3
    }

}
