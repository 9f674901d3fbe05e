/*
 * Shows the user's customer list, loaded from the share-user endpoint, and lets it be filtered by
 * radio buttons, a search box or a custom date range. Every filter ends in findMyCustomer, which
 * posts a JSON body and on code 200 replaces the adapter's rows and the count label. initData
 * creates mAdapter and issues the first unfiltered load. initView only wires listeners. The date
 * picker shares a captured position flag between its layout callback and its select listener.
 */
package cn.gartebex.yoga.ui.activity.my

import android.graphics.Color
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.my.adapter.MyCustomerAdapter
import cn.gartebex.yoga.ui.activity.my.bean.MyCustomerBean
import com.bigkoo.pickerview.TimePickerView
import com.lemon.utils.KeyboardUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject
import java.text.SimpleDateFormat

class MyCustomerActivity : BaseActivity() {
    /**
     * Assigned in initData. findMyCustomer's callback reads it, so a response handled before
     * initData runs would throw UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MyCustomerAdapter
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "我的客户"
        findViewById<ImageView>(R.id.iv_back).onClick { finish() }
        /**
         * 单选
         */
        findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Each button re-queries with empty search text and dates, changing only the
                // dayTime code sent: 0, 1, 2 or 8.
                R.id.rb1 -> {
                    findMyCustomer("", 0, "", "")
                }
                R.id.rb2 -> {
                    findMyCustomer("", 1, "", "")
                }
                R.id.rb3 -> {
                    findMyCustomer("", 2, "", "")
                }
                R.id.rb4 -> {
                    findMyCustomer("", 8, "", "")
                }
            }
        }
        /**
         * 日历
         */
        findViewById<TextView>(R.id.tv_customize).onClick {
            initPickerview()
        }

        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val text = findViewById<EditText>(R.id.et_search).text.toString()
                // isBlank is also true for whitespace-only text, so "   " shows the toast and
                // sends no request.
                if (text.isBlank()) {
                    ToastUtils.showShort("搜索内容不能为空")
                } else {
                    KeyboardUtils.hideSoftInput(this)
                    // A search always sends dayTime 0 with no dates, whichever radio button is
                    // checked.
                    findMyCustomer(text, 0, "", "")
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return@setOnEditorActionListener false
        }
    }

    override fun getContentView(): Int = R.layout.activity_my_customer
    override fun getStatusBarColor(): Int = Color.TRANSPARENT
    override fun initData() {
        mAdapter = MyCustomerAdapter(R.layout.adapter_my_customer, ArrayList())
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdapter.setEmptyView(R.layout.empty_view)

        findMyCustomer("", 0, "", "")
    }


    private fun initPickerview() {
        // The yyyy-MM-dd pattern yields fixed 10-character strings, which the length and order
        // checks in the confirm handler depend on.
        val smdf = SimpleDateFormat()
        smdf.applyPattern("yyyy-MM-dd")
        // Chooses which field the next picked date fills: 0 for start, 1 for end. Both lambdas
        // capture this same variable, and the start/end tap listeners update it.
        var position = 0

        // Declared before the builder call so the lambdas passed to the builder can reach the
        // dialog that is assigned afterwards.
        var pickerview: TimePickerView? = null
        pickerview = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, v ->
            var tvStart = v!!.findViewById<TextView>(R.id.tv_start)
            var tvEnd = v!!.findViewById<TextView>(R.id.tv_end)
            var tvSure = v!!.findViewById<TextView>(R.id.tv_ok)
            if (position == 0) {
                tvStart.text = smdf.format(date)
            } else {
                tvEnd.text = smdf.format(date)
            }
            // Re-registered on every date selection, each time replacing the previous confirm
            // listener.
            tvSure.onClick {
                var start = tvStart.text.toString()
                var end = tvEnd.text.toString()
                // Any text other than a full yyyy-MM-dd value counts as not chosen.
                if (start.length != 10) {
                    ToastUtils.showShort("开始时间未选择")
                    return@onClick
                }
                if (end.length != 10) {
                    ToastUtils.showShort("结束时间未选择")
                    return@onClick
                }
                // Zero-padded, fixed-width dates sort lexically in chronological order. For
                // example, month "09" precedes "10" because '0' < '1'.
                if (start.compareTo(end) > 0) {
                    ToastUtils.showShort("开始时间不能大于结束时间")
                    return@onClick
                }
                // A custom range is sent with dayTime 0 and no search text.
                findMyCustomer("", 0, start, end)
                val startSplit = start.split("-")
                val endSplit = end.split("-")
                // Splitting yyyy-MM-dd gives [year, month, day]. Months "03" and "05" with days
                // "01" and "07" produce "03月01日 - 05月07日".
                findViewById<TextView>(R.id.tv_customize).text = "${startSplit[1]}月${startSplit[2]}日 - ${endSplit[1]}月${endSplit[2]}日"

                pickerview?.dismiss()
            }
        }).setLayoutRes(R.layout.date_select) { v ->
            //自定义布局
            pickerview?.returnData()
            // Called with the inflated custom layout. Tapping start or end switches position and
            // highlights the active field.
            var tvStart = v.findViewById<TextView>(R.id.tv_start)
            var tvEnd = v.findViewById<TextView>(R.id.tv_end)
            val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)

            tvStart.setOnClickListener {
                position = 0
                tvStart.setTextColor(resources.getColor(R.color.color_3ec3a6))
                tvEnd.setTextColor(resources.getColor(R.color.color_33))
            }
            tvEnd.setOnClickListener {
                position = 1
                tvStart.setTextColor(resources.getColor(R.color.color_33))
                tvEnd.setTextColor(resources.getColor(R.color.color_3ec3a6))
            }

            tvCancel.onClick {
                pickerview?.dismiss()
            }
        }
                .setTextColorCenter(resources.getColor(R.color.color_3ec3a6))
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setSubmitColor(resources.getColor(R.color.color03))
                .setOutSideCancelable(false)
                .build()

        pickerview?.show()
    }

    /**
     * Sends all four keys on every call, with empty strings for unused filters. On a 200 code it
     * updates the list and count. On any other code it toasts the server message.
     */
    fun findMyCustomer(searchMsg: String, dayTime: Int, startTime: String, endTime: String) {
        var params = JSONObject()
        params.put("searchMsg", searchMsg)
        params.put("dayTime", dayTime)
        params.put("startTime", startTime)
        params.put("endTime", endTime)
        OkGo.post<String>(AppUrl.findShareUserInfo)
                .upJson(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var infoArrayBean = GsonUtil.getBaseArrayBean(response.body(), MyCustomerBean::class.java)
                        if (infoArrayBean.code == 200) {
                            var data = infoArrayBean.data
                            // An empty result clears the rows explicitly, resets the count to 0
                            // and re-applies the empty view.
                            if (data.isEmpty()) {
                                mAdapter.data?.clear()
                                mAdapter.notifyDataSetChanged()
                                findViewById<TextView>(R.id.tv_num).text = "共0位客户"
                                mAdapter.setEmptyView(R.layout.empty_view)
                                return
                            }
                            findViewById<TextView>(R.id.tv_num).text = "共${data.size}位客户"
                            // replaceData swaps the whole list rather than appending to it.
                            mAdapter.replaceData(data)
                        } else {
                            ToastUtils.showShort(infoArrayBean.message)
                        }
                    }
                })
    }

}
