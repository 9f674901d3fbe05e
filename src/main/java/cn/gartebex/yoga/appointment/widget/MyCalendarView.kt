/*
 * Shows a horizontal strip of seven consecutive days starting from a given date, one item per day,
 * and tracks which day is selected. init inflates the layout, binds a RecyclerView to an adapter
 * built on the shared calendarBeans list, then calls setDate(Date()) so the strip starts on today.
 * setDate rebuilds that list in place and selects its first day. Item clicks move the selection,
 * notify the listener and update dateTime, which getSelectDate returns.
 */
package cn.gartebex.yoga.appointment.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.widget.adapter.CalenderAdapter
import cn.gartebex.yoga.appointment.widget.bean.CalendarBean
import com.lemon.utils.TimeUtils
import java.util.Calendar
import java.util.Date

class MyCalendarView : FrameLayout {
    /**
     * Only ever changed in place after init, because the adapter was built with this same list.
     */
    private lateinit var calendarBeans: MutableList<CalendarBean>
    private lateinit var mAdapter: CalenderAdapter
    var onClickListener: ((day: String) -> Unit)? = null
    private var dateTime: String = ""

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        val rootView = FrameLayout.inflate(context, R.layout.recyclerview, null)
        addView(rootView)
        val rv = rootView.findViewById<RecyclerView>(R.id.rv_my_calendar)
        calendarBeans = mutableListOf()

        mAdapter = CalenderAdapter(R.layout.adapter_calendar2, calendarBeans)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv.addItemDecoration(CalendarDecoration())
        // Clears every flag before setting the clicked one so exactly one item stays selected; the
        // full notify redraws both the old and new selection.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            calendarBeans.forEach {
                it.selected = false
            }
            calendarBeans[position].selected = true
            mAdapter.notifyDataSetChanged()
            // The listener runs before dateTime is updated, so calling getSelectDate inside the
            // callback still returns the previously selected day.
            onClickListener?.invoke(calendarBeans[position].day)
            dateTime = calendarBeans[position].day
        }
        // Must come after mAdapter is assigned, since setDate notifies the adapter.
        setDate(Date())
    }

    fun setDate(date: Date) {
        //获取当前日期
        val calendar = Calendar.getInstance()
        // Captured before calendar is moved to the given date; days are matched as strings in the
        // same pattern.
        val currentDate = TimeUtils.date2String(calendar.time, "yyyy-MM-dd")
        calendar.time = date
        calendarBeans.clear()
        // A start date on a Friday yields Friday through the following Thursday, each labelled
        // from its DAY_OF_WEEK.
        for (i in 0 until 7) {
            val day = TimeUtils.date2String(calendar.time, "yyyy-MM-dd")
            when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> calendarBeans.add(CalendarBean("周天", day))
                Calendar.MONDAY -> calendarBeans.add(CalendarBean("周一", day))
                Calendar.TUESDAY -> calendarBeans.add(CalendarBean("周二", day))
                Calendar.WEDNESDAY -> calendarBeans.add(CalendarBean("周三", day))
                Calendar.THURSDAY -> calendarBeans.add(CalendarBean("周四", day))
                Calendar.FRIDAY -> calendarBeans.add(CalendarBean("周五", day))
                Calendar.SATURDAY -> calendarBeans.add(CalendarBean("周六", day))
            }
            // Today's item gets its weekday label replaced by the today label.
            if (currentDate == day) {
                calendarBeans[calendarBeans.size - 1].week = "今天"
            }
            // Each call resets the selection to the first day, discarding any earlier click.
            if (i == 0) {
                calendarBeans[calendarBeans.size - 1].selected = true
                dateTime = calendarBeans[calendarBeans.size - 1].day
            }
            // Calendar.add rolls over month and year ends, so Jan 31 is followed by Feb 1.
            calendar.add(Calendar.DATE, 1)
        }
        mAdapter.notifyDataSetChanged()

    }


    fun setonItemClickListener(listener: (day: String) -> Unit) {
        onClickListener = listener
    }

    fun getSelectDate():String{
        return dateTime
    }


}
