/*
 * Shows a studio's weekly course timetable and lets the user step backward and forward one week at
 * a time. initCalendar fills the shared rows list with the seven days of the chosen week, updates
 * the date range label and requests that week's table. The response becomes time-slot column
 * titles and per-slot course lists, which are passed to the adapter together with rows. An
 * EventBus subscription reloads the same week for another studio, and the registration in initView
 * is paired with the unregistration in onDestroyView.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.BaseBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.myutil.num2chinese
import cn.gartebex.yoga.myutil.onClicks
import cn.gartebex.yoga.ui.activity.reservation.adapter.WeekScheduleAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.ColTitle
import cn.gartebex.yoga.ui.activity.reservation.bean.CourseTableContentVo
import cn.gartebex.yoga.ui.activity.reservation.bean.RowTitle
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueBean
import cn.gartebex.yoga.ui.activity.reservation.bean.WeekScheduleBean2

import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_week_schedule.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeekScheduleFragment : BaseFragment() {

    /**
     * Replaced by the id carried in a VenueBean event, so later requests target the newly chosen
     * studio.
     */
    var studioId: Int = 0
    /**
     * Counts weeks relative to the current one: 0 is this week, -1 the previous and 1 the next; it
     * is sent to the server as weekDay.
     */
    var weekOffset: Int = 0
    lateinit var mAdapter: WeekScheduleAdapter
    /**
     * Reused across weeks: initCalendar clears and refills it, and it is passed by reference to
     * the adapter.
     */
    val rows = mutableListOf<RowTitle>()

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setContentView(R.layout.fragment_week_schedule)
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        studioId = arguments?.getInt("id") ?: 0
        initCalendar(0)
        mAdapter = WeekScheduleAdapter(mActivity, studioId)
        ep.setAdapter(mAdapter)
        initCalendar(0)
        // Each tap moves weekOffset by one week before the rows are rebuilt and the table is
        // requested.
        tv_previous.onClicks(500L) {
            weekOffset--
            initCalendar(weekOffset)
        }
        tv_next.onClicks(500L) {
            weekOffset++
            initCalendar(weekOffset)
        }

    }

    private fun initCalendar(offset: Int) {
        rows.clear()
        val calendar = Calendar.getInstance()
        val week = calendar.get(Calendar.DAY_OF_WEEK)
        // Move to the Monday of the week that is "offset" weeks away from the current one
        if (week == Calendar.SUNDAY) {
            // Calendar counts Sunday as 1 and Monday as 2, so on a Sunday the Monday of the same
            // week is six days back; with offset 1 it is one day ahead.
            calendar.add(Calendar.DAY_OF_YEAR, offset * 7 - 6)
        } else {
            // On a Wednesday (4) with offset 0 this adds 0 + 2 - 4 = -2, landing on Monday; offset
            // 1 adds 5, the following Monday.
            calendar.add(Calendar.DAY_OF_YEAR, offset * 7 + 2 - week)
        }
        val sdf1 = SimpleDateFormat("MM月dd日")
        val sdf2 = SimpleDateFormat("yyyy-MM-dd")
        // i runs from 1 to 7 for Monday through Sunday, and the calendar advances one day per
        // pass; each row holds the short month-day label, a weekday label built from i, and the
        // full yyyy-MM-dd date.
        for (i in 1..7) {
            val date = calendar.time
            val weekSdf = sdf1.format(date)
            val weekStr = "周${i.num2chinese()}"
            val dateStr = sdf2.format(date)
            rows.add(RowTitle(weekSdf, weekStr, dateStr))
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        tv_date.text = "${rows.first().date} - ${rows.last().date}"
        // The request carries the weekOffset field, and the callback compares against that same
        // field to drop stale replies.
        findStudioCourseWeekTable(studioId, weekOffset, rows)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(bean: VenueBean) {
        studioId = bean.id
        findStudioCourseWeekTable(studioId, weekOffset, rows)
    }

    private fun findStudioCourseWeekTable(studioId: Int, weekDay: Int, rows: MutableList<RowTitle>) {
        OkGo.get<String>(AppUrl.findStudioCourseWeekTable)
            .params("studioId", studioId)
            .params("weekDay", weekDay)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // If the user has moved to another week since this request was sent, the reply
                    // is dropped, so an older week's table cannot overwrite the current one.
                    if (weekDay != weekOffset) {
                        return
                    }
                    val baseBean: BaseBean<WeekScheduleBean2> = GsonUtil.getBaseBean(response.body(), WeekScheduleBean2::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val weekScheduleBean: WeekScheduleBean2 = baseBean.data!!
                    val courseTableVoList = weekScheduleBean.courseTableVoList
                    weekScheduleBean.courseTableWeekTimeVoList
                    val colList = ArrayList<ColTitle>()
                    var contentList: ArrayList<MutableList<CourseTableContentVo>> = ArrayList()
                    // Each entry produces one column title from its time and one course list, so
                    // colList and contentList stay index-aligned.
                    courseTableVoList.forEach {
                        val courseTableContentVoList: MutableList<CourseTableContentVo> = it.courseTableContentVoList
                        val time: String = it.time
                        colList.add(ColTitle(time))
                        contentList.add(courseTableContentVoList)
                    }
                    // When the week has no time slots, null is passed as the content, so the
                    // adapter gets only the rows and an empty column list.
                    if (contentList.size == 0) {
                        mAdapter.setAllData(colList, rows, null)
                    } else {
                        mAdapter.setAllData(colList, rows, contentList)
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register call in initView, so the fragment stops receiving VenueBean
        // events once its view is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
