/*
 * Shows a message list in which every row opens the same WeChat mini program page when tapped.
 * initView sets the title, back button, list layout, divider decoration and click handler.
 * initData loads nothing, so the list keeps its initial content.
 */
package cn.gartebex.yoga.appointment.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.adapter.MsgAdapter
import cn.gartebex.yoga.appointment.fragment.Decoration
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.util.WXApiUtils

import kotlinx.android.synthetic.main.activity_my_msg.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class MyMsgActivity : BaseActivity() {
    private lateinit var mAdapter:  MsgAdapter
    override fun getContentView(): Int = R.layout.activity_my_msg

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = "我的消息"

        iv_back.onClick {
            finish()
        }
        // The list holds one empty string, so exactly one row is shown.
        val data = mutableListOf("")
        mAdapter = MsgAdapter(R.layout.adapter_msg, data)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(Decoration())

        // Messages are shown in the WeChat mini program
        mAdapter.setOnItemClickListener { _, _, _ ->
            WXApiUtils.startWXProgram(this,"YOUR_WX_APP_ID","YOUR_WX_MINI_PROGRAM_ID","pagesA/askClass/msgPage")
        }

    }

    override fun getStatusBarColor(): Int=0

    override fun initData() {
    }
}
