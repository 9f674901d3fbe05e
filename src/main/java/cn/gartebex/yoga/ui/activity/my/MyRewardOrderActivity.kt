/*
 * Shows the share buyer's reward orders in a vertical list and reloads them from the server
 * whenever the period filter changes. initData reads login and mobile from the ShareBuyUserInfo
 * extra, installs an empty adapter and loads dayTime 0. The radio buttons reload with dayTime 0,
 * 1, 2 or 8, and the custom date picker reloads with dayTime 0 plus an explicit start and end
 * date. Every request goes through find, whose success callback replaces the adapter's contents,
 * so mAdapter must be assigned before the first find call.
 */
package cn.gartebex.yoga.ui.activity.my

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.my.adapter.MyRewardOrderAdapter
import cn.gartebex.yoga.ui.activity.my.bean.MyRewardOrderBean
import cn.gartebex.yoga.ui.activity.my.bean.ShareBuyUserInfo

import com.bigkoo.pickerview.TimePickerView
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import java.text.SimpleDateFormat
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_reward_order.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

/**
 * 我的奖励订单
 */
class MyRewardOrderActivity : BaseActivity() {

    /**
     * Identity of the buyer whose orders are queried; empty until initData reads the intent extra,
     * then passed unchanged into every find call.
     */
    var login = ""
    var mobile = ""
    /**
     * Assigned in initData before the first request, because find's callback writes into it.
     */
    lateinit var mAdapter:MyRewardOrderAdapter
    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = "我的奖励订单"
        iv_back.onClick {
            finish()
        }

        // Each checked button maps to a dayTime code sent as-is, with empty start and end strings.
        rg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                rb1.id -> find(0,"","",login,mobile)
                rb2.id -> find(1,"","",login,mobile)
                rb3.id -> find(2,"","",login,mobile)
                rb4.id -> find(8,"","",login,mobile)
            }
        }
        tv_customize.onClick {
            initPickerview()
        }
    }

    override fun getStatusBarColor() = Color.TRANSPARENT

    override fun getContentView() = R.layout.activity_my_reward_order

    override fun initData() {
        val data =intent.getParcelableExtra<ShareBuyUserInfo>("data")
        // A missing extra or field leaves an empty string, which is still sent in every request.
        login = data?.login?:""
        mobile = data?.mobile?:""
        val list = ArrayList<MyRewardOrderBean>()
        mAdapter = MyRewardOrderAdapter(R.layout.adapter_my_reward_order, list)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)

        find(0,"","",login,mobile)
    }

    /**
     * Posts all five values as one JSON body. On a non-200 code it shows the server message and
     * keeps the current list; otherwise it replaces the whole list with the returned array.
     */
    fun find(dayTime:Int,startTime:String,endTime:String,login:String,mobile:String){
        val params = JSONObject()
        params.put("dayTime",dayTime)
        params.put("startTime",startTime)
        params.put("endTime",endTime)
        params.put("login",login)
        params.put("mobile",mobile)
        OkGo.post<String>(AppUrl.findShareBuyUserOrderInfo).upJson(params).execute(object :StringCallback(){
            override fun onSuccess(response: Response<String>) {
                val baseBean = GsonUtil.getBaseArrayBean(response.body(),MyRewardOrderBean::class.java)
                if (baseBean.code!=200) {
                    ToastUtils.showShort(baseBean.message)
                    return
                }
                mAdapter.replaceData(baseBean.data!!)
            }
        })
    }

    private fun initPickerview() {
        val simpleDateFormat = SimpleDateFormat()//SimpleDateFormat()是一个将时间转化为字符串的类
        simpleDateFormat.applyPattern("yyyy-MM-dd")

        var pvTime: TimePickerView? = null
        // Shared by the layout's click listeners and the select listener: 0 sends the next picked
        // date to the start field, 1 sends it to the end field.
        var timeType = 0

        pvTime = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, v ->
            val tv_start = v.findViewById<TextView>(R.id.tv_start)
            val tv_end = v.findViewById<TextView>(R.id.tv_end)
            val tv_submit = v.findViewById<TextView>(R.id.tv_ok)
            if (timeType == 0)
                tv_start.text = simpleDateFormat.format(date)
            else
                tv_end.text = simpleDateFormat.format(date)
            // The submit handler is attached inside the select listener, so it is set again on
            // each selection and reads both fields at click time.
            tv_submit.onClick {
                val start = tv_start.text.toString()
                val end = tv_end.text.toString()
                // A date formatted as yyyy-MM-dd is exactly 10 characters, so any other length
                // means that side has not been picked yet.
                if (start.length != 10) {
                    ToastUtils.showShort("开始时间未选择")
                    return@onClick
                }
                if (end.length != 10) {
                    ToastUtils.showShort("结束时间未选择")
                    return@onClick
                }
                // Plain string comparison orders these dates correctly because the pattern is
                // zero-padded and runs from year down to day.
                if (start > end) {
                    ToastUtils.showShort("开始时间不能大于结束时间")
                    return@onClick
                }
                find(0,start,end,login, mobile)
                // Splitting on '-' gives year, month and day, so the label keeps only month and
                // day; a start ending in -03-05 becomes 03月05日.
                val start1 = start.split("-")
                val end1 = end.split("-")
                findViewById<TextView>(R.id.tv_customize).text =
                    start1[1]+"月"+start1[2]+"日 - "+end1[1]+"月"+end1[2]+"日"
                pvTime?.dismiss()
            }
        })
            .setLayoutRes(R.layout.date_select) {
                pvTime?.returnData()

                val tv_start = it.findViewById<TextView>(R.id.tv_start)
                val tv_end = it.findViewById<TextView>(R.id.tv_end)
                val tv_cancel = it.findViewById<TextView>(R.id.tv_cancel)
                // Highlights the field that will receive the next picked date.
                tv_start.setOnClickListener {
                    timeType = 0
                    tv_start.setTextColor(resources.getColor(R.color.color_3ec3a6))
                    tv_end.setTextColor(resources.getColor(R.color.color_33))
                }
                tv_end.setOnClickListener {
                    timeType = 1
                    tv_start.setTextColor(resources.getColor(R.color.color_33))
                    tv_end.setTextColor(resources.getColor(R.color.color_3ec3a6))
                }
                tv_cancel.onClick {
                    pvTime?.dismiss()
                }

            }
            .setTextColorCenter(resources.getColor(R.color.color_3ec3a6))
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setSubmitColor(resources.getColor(R.color.color03))
            .setOutSideCancelable(false)
            .build()

        pvTime?.show()

    }

}
