/*
 * Loads ShareBuyUserInfo records into a list with a customer count and money total, and lets the
 * user filter them by a preset from a radio group or by a custom date range. initView wires the
 * radio group and the custom-range label, and initData builds the adapter and makes the first
 * request. Both paths end in findShareBuyUserInfo, which posts a JSON body and, on code 200,
 * replaces the adapter rows and the two totals. The custom range comes from a time picker whose
 * layout listeners and select callback share a local position flag and a picker reference.
 */
package cn.gartebex.yoga.ui.activity.my

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.my.adapter.MyRewardAdapter
import cn.gartebex.yoga.ui.activity.my.bean.MyRewardBean
import cn.gartebex.yoga.ui.activity.my.bean.ShareBuyUserInfo

import com.bigkoo.pickerview.TimePickerView
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_my_reward.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class MyRewardActivity : BaseActivity() {

    /**
     * Assigned only in initData, and read by findShareBuyUserInfo's success path, so a request
     * must not complete before initData has run.
     */
    lateinit var mAdapter: MyRewardAdapter

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun getContentView(): Int {
        return R.layout.activity_my_reward
    }

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = "我的邀请"
        iv_back.onClick {
            finish()
        }
        // Each button sends its own dayTime code (0, 1, 2 or 8) with empty start and end strings,
        // and an id not listed sends nothing.
        rg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb1 ->findShareBuyUserInfo(0,"","")
                R.id.rb2 ->findShareBuyUserInfo(1,"","")
                R.id.rb3 ->findShareBuyUserInfo(2,"","")
                R.id.rb4 ->findShareBuyUserInfo(8,"","")

            }

        }
        tv_customize.onClick { initPickerview() }

    }

    override fun initData() {
        // The item click handler indexes this same list by position, so it relies on the adapter
        // keeping this instance as its backing data.
        val list = arrayListOf<ShareBuyUserInfo>()
        mAdapter = MyRewardAdapter(R.layout.adapter_my_reward, list)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mAdapter.setEmptyView(R.layout.empty_view)
        mAdapter.setOnItemClickListener { _, _, position ->
            startActivity<MyRewardOrderActivity>( "data" to list[position])
        }

        // The first load matches rb1: dayTime 0 with no dates.
        findShareBuyUserInfo(0,"","")


    }

    private fun initPickerview() {
        // The fixed pattern yields zero-padded 10-character strings, which the OK checks depend
        // on, both for the length test and for ordering by plain string comparison.
        val simpleDateFormat = SimpleDateFormat().apply {
            applyPattern("yyyy-MM-dd")
        }
        var position = 0
        // Declared before the builder so the layout and select lambdas can capture it and dismiss
        // the picker later.
        var pvCustomTime: TimePickerView? = null
        pvCustomTime = TimePickerView.Builder(this) { date, v ->
            val tvSart = v.findViewById<TextView>(R.id.tv_start)
            val tvEnd = v.findViewById<TextView>(R.id.tv_end)
            val tvOk = v.findViewById<TextView>(R.id.tv_ok)
            // position is set by tapping tv_start (0) or tv_end (1) and decides which field
            // receives the date.
            when (position) {
                0 ->  tvSart.text = simpleDateFormat.format(date)
                else -> tvEnd.text = simpleDateFormat.format(date)
            }
            // The OK listener is attached inside the select callback, replacing any earlier one,
            // and reads whatever both fields hold when tapped.
            tvOk.onClick {
                val stageSart = tvSart.text.toString()
                val stageEnd = tvEnd.text.toString()
                    when {
                        // Any text other than a 10-character formatted date counts as not chosen.
                        stageSart.length != 10  -> ToastUtils.showShort("开始时间未选择")
                        stageEnd.length != 10 -> ToastUtils.showShort("结束时间未选择")
                        // Because both strings share one fixed-width format, string order equals
                        // date order, and equal dates pass.
                        stageSart > stageEnd -> ToastUtils.showShort("开始时间不能大于结束时间")
                        else -> {
                            // A custom range is sent with dayTime 0 together with both dates.
                            findShareBuyUserInfo(0,stageSart,stageEnd)
                            val start = stageSart.split("-")
                            val end = stageEnd.split("-")
                            // Elements 1 and 2 of each split are the month and day, so the label
                            // omits the year.
                            tv_customize.text = "${start[1]}月${start[2]}日 - ${end[1]}月${end[2]}日"
                            pvCustomTime?.dismiss()
                        }
                    }
            }
        }
                .setLayoutRes(R.layout.date_select) { v ->
                    val tvSart = v.findViewById<TextView>(R.id.tv_start)
                    val tvEnd = v.findViewById<TextView>(R.id.tv_end)
                    val tvCencle = v.findViewById<TextView>(R.id.tv_cancel)
                    // The picker is still null while the custom layout is built
                    pvCustomTime?.returnData()
                    // Tapping a field makes it the target for the next date and highlights it.
                    tvSart.setOnClickListener {
                        position = 0
                        tvSart.setTextColor(resources.getColor(R.color.color_3ec3a6))
                        tvEnd.setTextColor(resources.getColor(R.color.color_33))
                    }
                    tvEnd.setOnClickListener {
                        position = 1
                        tvSart.setTextColor(resources.getColor(R.color.color_33))
                        tvEnd.setTextColor(resources.getColor(R.color.color_3ec3a6))
                    }

                    tvCencle.onClick { pvCustomTime?.dismiss() }
                }
                .setTextColorCenter(resources.getColor(R.color.color_3ec3a6))
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setSubmitColor(resources.getColor(R.color.color03))
                .setOutSideCancelable(false)
                .build()

        pvCustomTime?.show()
    }

    fun findShareBuyUserInfo(dayTime: Int,startTime:String,endTime:String){
        val json = JSONObject()
        json.put("dayTime", dayTime)
        json.put("startTime", startTime)
        json.put("endTime", endTime)
        OkGo.post<String>(AppUrl.findShareBuyUserInfo).upJson(json).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val bean = GsonUtil.getBaseBean(response.body(), MyRewardBean::class.java)
                // Any code other than 200 only shows the message and leaves the current rows and
                // totals unchanged.
                when (bean.code) {
                    200 -> {
                        // A 200 response with no list clears the rows and resets the totals below.
                        if (bean.data?.shareBuyUserInfoList == null){
                            tv_num.text = "共${bean.data?.totalBuyCount ?: 0}位客户"
                            tv_account.text = "${bean.data?.totalBuyUserMoney ?: 0}元"
                            mAdapter.data.clear()
                            mAdapter.notifyDataSetChanged()
                            mAdapter.setEmptyView(R.layout.empty_view)
                            return
                        }
                        bean.data?.apply {
                            // A non-null list replaces all rows, and the totals below are then
                            // read directly from data.
                            mAdapter.replaceData(shareBuyUserInfoList!!)
                        }
                        tv_num.text = "共${bean.data!!.totalBuyCount}位客户"
                        tv_account.text = "${bean.data!!.totalBuyUserMoney}元"
                    }
                    else -> ToastUtils.showShort(bean.message)
                }

            }
        })
    }

}
