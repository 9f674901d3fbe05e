/*
 * Shows a vertical list built by MemberShopAdapter over 26 empty-string placeholder items, with no
 * data loaded from elsewhere.
 */
package cn.gartebex.yoga.integral.activity

import android.graphics.Color
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.integral.adapter.MemberShopAdapter

import kotlinx.android.synthetic.main.activity_member_shop_list.*

class MemberShopListActivity : BaseActivity() {
    private lateinit var adapter: MemberShopAdapter


    override fun initView(savedInstanceState: Bundle?) {
        val data: MutableList<String> = mutableListOf()
        // The range 0..25 is inclusive, so 26 entries are added.
        for (n in 0..25) {
            data.add("")
        }
        adapter = MemberShopAdapter(R.layout.adapter_member_shop, data)
        rv.adapter = adapter

        // The adapter is attached before the layout manager; rows are laid out once both are set.
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    }

    override fun getContentView(): Int {
        return R.layout.activity_member_shop_list
    }

    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun initData() {

    }
}
