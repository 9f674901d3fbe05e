/*
 * Shows the user's booking records for one date, fetched 10 per page. A new date can come from a
 * day tapped on the calendar view, from a "date" EventData, or from the calendar's initial
 * selection. Each of these sets mDate, resets index to 1 and calls findUserCourseRecord. The first
 * page replaces the adapter's list and later pages are appended. Responses for an old date, or for
 * a page past a reset, are dropped. Tapping an item opens an evaluate or detail screen, chosen by
 * the record's type and status.
 */
package cn.gartebex.yoga.appointment.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.adapter.MyRecordAdapter
import cn.gartebex.yoga.appointment.bean.MyRecordBean
import cn.gartebex.yoga.appointment.bean.RecordBeans
import cn.gartebex.yoga.appointment.dialog.CalendarDialogFragment
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.BaseBean
import cn.gartebex.yoga.myutil.GsonUtil

import com.lemon.utils.TimeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_my_record.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * 我的预约记录界面
 */
class MyRecordActivity : BaseActivity() {
    /**
     * Assigned in initData. The response callback in findUserCourseRecord writes to it, so it must
     * be set before any response is handled.
     */
    private lateinit var mAdapter: MyRecordAdapter
    /**
     * Page number sent as currentPage, starting at 1. A new date or a pull-to-refresh resets it to
     * 1, and load-more adds one.
     */
    private var index = 1
    /**
     * Date of the query now shown. onSuccess compares each response's startTime with it and drops
     * the response on a mismatch.
     */
    private var mDate = ""

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = "我的预约记录"
        iv_back.onClick { finish() }
        // Without this, refresh and refresh2 get no events. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this@MyRecordActivity)
        tv_date.text = TimeUtils.getNowString("yyyy-MM-dd")//当前时间


        ll_calendar.onClick {
            CalendarDialogFragment().show(supportFragmentManager, "")
        }

        // mDate is updated before the request is sent, so this date's response passes the check in
        // onSuccess and responses for the earlier date fail it.
        mcv.setonItemClickListener {
            mDate = it
            index = 1
            tv_date.text = it
            findUserCourseRecord(it)
        }
    }

    override fun initData() {
        val mData = mutableListOf<RecordBeans>()
        mAdapter = MyRecordAdapter(R.layout.adapter_my_record, mData)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Status 2 or 5 does nothing. For other statuses, type 1 or 2 opens a League screen and
        // type 3 opens an Appoint screen, and any other type does nothing. Status 3 or 6 chooses
        // the evaluate screen and anything else chooses the detail screen. For example, type 3
        // with status 6 opens AppointEvaluateActivity.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mData[position]
            when (item.status) {
                2, 5 -> {

                }
                else -> {
                    when (item.type) {
                        1, 2 -> { //团操预约
                            when (item.status) {
                                3, 6 -> //去评价
                                    startActivity<LeagueEvaluateActivity>(
                                        "id" to item.courseRecordId.toInt(),
                                        "type" to item.type,
                                        "isAppraises" to item.isAppraises
                                    )
                                else ->//详情
                                    startActivity<LeagueDetailActivity>(
                                        "id" to item.courseRecordId.toInt(),
                                        "type" to item.type,
                                        "studioId" to item.studioId,
                                        "time" to item.startTime,
                                        "courseTableId" to item.dataId.toString()
                                    )
                            }
                        }
                        3 -> { //私教预约
                            when (item.status) {
                                3, 6 -> //去评价
                                    startActivity<AppointEvaluateActivity>(
                                        "id" to item.courseRecordId.toInt(),
                                        "type" to item.type,
                                        "isAppraises" to item.isAppraises
                                    )
                                else ->//详情
                                    startActivity<AppointDetailActivity>(
                                        "id" to item.courseRecordId.toInt(),
                                        "type" to item.type,
                                        "studioId" to item.studioId,
                                        "time" to item.startTime,
                                        "courseid" to item.dataId,
                                        "ismyrecord" to true
                                    )
                            }
                        }
                    }
                }
            }

        }
        // The first load uses the calendar's selected date, not tv_date's text, and stores it in
        // mDate first so its response is accepted.
        mDate = mcv.getSelectDate()
        findUserCourseRecord(mDate)

        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = 1
                findUserCourseRecord(mDate)
                // The refresh indicator is closed 1500 ms after the request is sent, whether or
                // not a response has come back yet.
                srl.finishRefresh(1500)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, after pages 1 and 2 have loaded, index becomes 3 and currentPage=3
                // is requested.
                index += 1
                findUserCourseRecord(mDate)
                srl.finishLoadMore(1500)
            }
        })
    }

    private fun findUserCourseRecord(startTime: String) {
        // Holds the page this request was sent for, because index may change before the callback
        // runs.
        val page = index
        OkGo.get<String>(AppUrl.findUserCourseRecord)
            .params("startTime", startTime)
            .params("currentPage", index)
            .params("pageSize", 10)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean: BaseBean<MyRecordBean> =
                        GsonUtil.getBaseBean(response.body(), MyRecordBean::class.java)
                    when (bean.code) {
                        200 -> {
                            val list: MutableList<RecordBeans> = bean.data.list
                            // The page is the one sent with the request. A response for another
                            // date, or for a page beyond a later reset, is ignored.
                            if (startTime != mDate || page > index) return
                            // For example, load-more reaches page 3, then a refresh resets index
                            // to 1. When the late page-3 response arrives, 3 > 1, so it is dropped
                            // instead of being appended to the new first page. A page-1 response
                            // replaces the whole list, and an empty one also sets the empty
                            // layout.
                            if (page == 1) {
                                if (list == null || list.isEmpty()) {
                                    //给mAdapter添加一个显示列表为空时的布局。
                                    mAdapter.setEmptyView(R.layout.empty_view)
                                }
                                mAdapter.replaceData(list)
                            } else {
                                mAdapter.addData(list)
                            }
                        }
                        else -> {
                            // For any code other than 200, the server's message is shown and the
                            // list is left as it was.
                            ToastUtils.showShort(bean.message)
                        }
                    }
                }
            })
    }

    /**
     * Both subscribers receive every EventData and each acts only on its own key. For "date", the
     * value is cast to String in yyyy-MM-dd form, and any other type throws ClassCastException.
     * The calendar, label, mDate and index are all updated before the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(eventData: EventData) {
        if (eventData.key == "date") {
            val date = eventData.value as String
            mcv.setDate(TimeUtils.string2Date(date, "yyyy-MM-dd"))
            tv_date.text = date
            mDate = date
            index = 1
            findUserCourseRecord(date)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh2(eventData: EventData) {
        // Reloads page 1 of the current date and keeps the date as it is.
        if (eventData.key == "refresh_page") {
            index = 1
            findUserCourseRecord(mDate)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery to this activity after it is destroyed.
        EventBus.getDefault().unregister(this@MyRecordActivity)
    }

    override fun getContentView(): Int = R.layout.activity_my_record

    override fun getStatusBarColor(): Int = 0
}
