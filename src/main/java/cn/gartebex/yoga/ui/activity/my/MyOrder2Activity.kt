/*
 * Hosts course orders and goods orders as two swipeable tabs and sends the same search text to
 * both. setupTab builds the fragments, the tabs and the pager adapter, and hooks up the search
 * button and the keyboard search action. initData then links tab selection and page swipes in both
 * directions. searchText keeps the last query that was submitted, and only this class can set it.
 */
package cn.gartebex.yoga.ui.activity.my

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.callback.OrderSearchCallback
import cn.gartebex.yoga.myutil.FragmentAdapter
import cn.gartebex.yoga.ui.fragment.my.order.CourseOrderFragment
import cn.gartebex.yoga.ui.fragment.my.order.GoodsOrderFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_my_order2.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyOrder2Activity : BaseActivity() {

    /**
     * Last query submitted from the search box; empty until the first search.
     */
    var searchText = ""
        private set
    override fun getContentView(): Int = R.layout.activity_my_order2

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick {
            finish()
        }
    }

    override fun initData() {
        setupTab()
        // Each listener syncs one direction: tapping a tab moves the pager, and swiping the pager
        // selects the matching tab.
        tl.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(vp))
        vp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl))
    }

    private fun setupTab() {
        val flist: MutableList<Fragment> = ArrayList()
        // The titles follow the same order as flist, so tab i shows fragment i.
        val tabList: MutableList<String> = arrayListOf("课程订单", "商品订单")
        val courseOrderFragment = CourseOrderFragment()
        val goodsOrderFragment = GoodsOrderFragment()
        flist.add(courseOrderFragment)
        flist.add(goodsOrderFragment)

        for (i in 0 until tabList.size) {
            tl.addTab(tl.newTab().setText(tabList[i]))
        }
        vp.adapter = FragmentAdapter(supportFragmentManager, flist, tabList)
        // With only two pages, a limit of 3 keeps both fragments alive, so each can receive search
        // calls even while hidden.
        vp.offscreenPageLimit = 3

        btn_search.onClick {
            // Both fragments must implement OrderSearchCallback, or these casts throw
            // ClassCastException.
            searchText = et_search.text.toString()
            (flist[0] as OrderSearchCallback).search(searchText)
            (flist[1] as OrderSearchCallback).search(searchText)
        }

        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText = et_search.text.toString()
                (flist[0] as OrderSearchCallback).search(searchText)
                (flist[1] as OrderSearchCallback).search(searchText)
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }

    }


}
