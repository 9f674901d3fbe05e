/*
 * Builds a vertical list of 24 tab rows, each backed by an empty string, through TabAdapter.
 * initData loads nothing.
 */
package cn.gartebex.yoga.integral.activity

import android.graphics.Color
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.integral.adapter.TabAdapter

import kotlinx.android.synthetic.main.activity_sort.*

/*
* 商品分类
* */
class SortActivity : BaseActivity() {
    private lateinit var tabAdapter: TabAdapter

    override fun initView(savedInstanceState: Bundle?) {
        val tabs = ArrayList<String>()
        // 0..23 is inclusive, giving 24 entries.
        for (i in 0..23){
            tabs.add("")
        }
        tabAdapter = TabAdapter(R.layout.adapter_tab, tabs)
        rv_tab.adapter = tabAdapter
        rv_tab.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun getContentView(): Int = R.layout.activity_sort

    override fun getStatusBarColor(): Int = Color.TRANSPARENT

    override fun initData() {
    }


}
