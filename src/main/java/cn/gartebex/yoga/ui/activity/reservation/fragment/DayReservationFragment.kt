/*
 * Turns the fragment's arguments into a seven-day date strip and three hidden child lists, then
 * keeps one child visible for the chosen tab. initData reads the arguments, builds the day list
 * and its adapter, and calls init to create and attach the children. Only after that does it wire
 * the radio group and select the starting tab, because the listener reads fragments and
 * lastFragment. The fields type, datetime, studioId and name are shared state that every event
 * post reads. The fragment is registered with EventBus from initView until onDestroyView so it can
 * receive VenueBean events.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.ui.activity.reservation.AppointmentEvent
import cn.gartebex.yoga.ui.activity.reservation.activity.ReservationActivity
import cn.gartebex.yoga.ui.activity.reservation.adapter.CalendarAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.CalendarBean
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueBean
import kotlinx.android.synthetic.main.fragment_day_reservation.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * Shows a strip of the next seven days and three child lists switched by the radio group. Any
 * change of date, tab or venue posts an AppointmentEvent with the current type, date, studio id
 * and name.
 */
class DayReservationFragment : BaseFragment() {

    private var studioId = 0
    private var name = ""
    /**
     * Course kind from 1 to 3. It picks the radio button rb1 to rb3 and indexes fragments as
     * type-1.
     */
    private var type = 1
    /**
     * Selected day as yyyy-MM-dd. It starts as today and changes on each calendar click.
     */
    private var datetime = ""
    /**
     * Filled by init in a fixed order: two AppointmentListFragment entries (types 1 and 2), then a
     * CoachCourseFragment (type 3).
     */
    val fragments = mutableListOf<Fragment>()
    lateinit var mAdapter: CalendarAdapter
    /**
     * Registration here is paired with the unregister in onDestroyView, so events arrive only
     * while the view exists.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_day_reservation)
        EventBus.getDefault().register(this)
    }

    /**
     * The child currently shown. It is set in init and read by every tab branch, so the radio
     * listener must not run before init.
     */
    lateinit var lastFragment: Fragment
    override fun initData() {
        // A missing bundle or key falls back to studio 0, type 1 and an empty name.
        studioId = arguments?.getInt("id", 0) ?: 0
        type = arguments?.getInt("position",1)?:1
        name = arguments?.getString("name")?:""
        val list = ArrayList<CalendarBean>()
        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat()
        simpleDateFormat.applyPattern("yyyy-MM-dd")
        // Today's date is formatted before the loop advances the calendar, so it equals the first
        // entry's date.
        datetime = simpleDateFormat.format(calendar.time)
        calendar.get(Calendar.DAY_OF_WEEK)
        // Build the next seven days starting from today
        for (i in 0..6) {
            // Calendar.MONTH is zero-based, so January gives 0 and is stored as "1".
            val month = calendar.get(Calendar.MONTH) + 1
            val currentDate = calendar.get(Calendar.DATE)
            // Pads the day to two digits, for example 5 becomes "05", while the month above stays
            // unpadded.
            val d = DecimalFormat("00")
            val day = d.format(currentDate)
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            calendar.get(Calendar.DAY_OF_MONTH)
            when (dayOfWeek) {
                Calendar.MONDAY -> {
                    list.add(
                            CalendarBean(
                                    "周一",
                                    day,
                                    month.toString(),
                                    simpleDateFormat.format(calendar.time)
                            )
                    )
                }
                Calendar.TUESDAY -> {
                    list.add(
                            CalendarBean(
                                    "周二",
                                    day,
                                    month.toString(),
                                    simpleDateFormat.format(calendar.time)
                            )
                    )
                }
                Calendar.WEDNESDAY -> {
                    list.add(
                            CalendarBean(
                                    "周三",
                                    day,
                                    month.toString(),
                                    simpleDateFormat.format(calendar.time)
                            )
                    )
                }
                Calendar.THURSDAY -> {
                    list.add(
                            CalendarBean(
                                    "周四",
                                    day,
                                    month.toString(),
                                    simpleDateFormat.format(calendar.time)
                            )
                    )
                }
                Calendar.FRIDAY -> {
                    list.add(
                            CalendarBean(
                                    "周五",
                                    day,
                                    month.toString(),
                                    simpleDateFormat.format(calendar.time)
                            )
                    )
                }
                Calendar.SATURDAY -> {
                    list.add(
                            CalendarBean(
                                    "周六",
                                    day,
                                    month.toString(),
                                    simpleDateFormat.format(calendar.time)
                            )
                    )
                }
                Calendar.SUNDAY -> {
                    list.add(
                            CalendarBean(
                                    "周天",
                                    day,
                                    month.toString(),
                                    simpleDateFormat.format(calendar.time)
                            )
                    )
                }
            }
            // The lenient Calendar rolls over, so Jan 31 plus one becomes Feb 1 and the next pass
            // reads month "2".
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1)
        }
        // Today is found by its date string. It is normally index 0, and it gets the selected flag
        // and a fixed label in place of its weekday.
        val today = list.find{it.date==datetime}
        today?.isSelected = true
        today?.week = "今天"
        mAdapter = CalendarAdapter(
                R.layout.adapter_calendar,
                list
        )
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Clears every selection and marks only the clicked day, then redraws the whole strip. It
        // stores the new date so that later tab and venue posts carry it, and posts an event right
        // away.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            for (bean in list) {
                bean.isSelected = false
            }
            list[position].isSelected = true
            mAdapter.notifyDataSetChanged()
            datetime = list[position].date
            EventBus.getDefault().post(AppointmentEvent(type,datetime,studioId,name))
        }
        // Scrolls the strip to today if today is in the list. With the list built above, that
        // means position 0.
        val index = list.indexOfFirst { it.date == datetime }
        if (index != -1) {
            rv.scrollToPosition(index)
        }
        // Must run before the radio listener and the initial check below, since both use fragments
        // and lastFragment.
        init()
        // Every branch follows the same steps. It sets the activity title, attaches or shows the
        // chosen child, hides the previous one, records the child as lastFragment, sets type, and
        // posts an event with the current date, studio and name.
        rg.onCheckedChange { _, checkedId ->
            when (checkedId) {
                R.id.rb1 -> {
                    (mActivity as ReservationActivity).setTitle("约团课")
                    // A child not yet attached is added to the fl container and the previous child
                    // is hidden in the same transaction.
                    if (!fragments[0].isAdded) {
                        childFragmentManager.beginTransaction()
                            .add(com.aliyun.solution.longvideo.R.id.fl, fragments[0])
                            .hide(lastFragment)
                            .commitAllowingStateLoss()
                    }else{
                        // If the tab picks the child already on screen, no transaction is made,
                        // but the event is still posted.
                        if (fragments[0]!=lastFragment){
                            childFragmentManager.beginTransaction()
                                .show(fragments[0])
                                .hide(lastFragment)
                                .commitAllowingStateLoss()
                        }
                    }
                    lastFragment = fragments[0]
                    type =1
                    EventBus.getDefault().post(AppointmentEvent(type,datetime,studioId,name))
                }
                R.id.rb2 -> {
                    (mActivity as ReservationActivity).setTitle("约精品课")
                    if (!fragments[1].isAdded) {
                        childFragmentManager.beginTransaction()
                            .add(com.aliyun.solution.longvideo.R.id.fl, fragments[1])
                            .hide(lastFragment)
                            .commitAllowingStateLoss()
                    }else{
                        if (fragments[1]!=lastFragment){
                            childFragmentManager.beginTransaction()
                                    .show(fragments[1])
                                    .hide(lastFragment)
                                    .commitAllowingStateLoss()
                        }
                    }
                    lastFragment = fragments[1]
                    type =2
                    EventBus.getDefault().post(AppointmentEvent(type,datetime,studioId,name))

                }
                R.id.rb3 -> {
                    (mActivity as ReservationActivity).setTitle("约私教")
                    if (!fragments[2].isAdded) {
                        childFragmentManager.beginTransaction()
                            .add(com.aliyun.solution.longvideo.R.id.fl, fragments[2])
                            .hide(lastFragment)
                            .commitAllowingStateLoss()
                    }else{
                        if (fragments[2]!=lastFragment){
                            childFragmentManager.beginTransaction()
                                    .show(fragments[2])
                                    .hide(lastFragment)
                                    .commitAllowingStateLoss()
                        }
                    }
                    lastFragment = fragments[2]
                    type =3
                    EventBus.getDefault().post(AppointmentEvent(type,datetime,studioId,name))
                }
            }
        }
        // Selects the tab for the incoming type through the listener above. A type outside 1 to 3
        // checks no button.
        when (type) {
            1 -> {
                rg.check(R.id.rb1)
            }
            2 -> {
                rg.check(R.id.rb2)

            }
            3 -> {
                rg.check(R.id.rb3)
            }
        }
    }

    /**
     * Runs on the main thread. Only the studio id changes, and the current type, date and name are
     * reused for the post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun venueSlected(bean: VenueBean) {
        studioId = bean.id
        EventBus.getDefault().post(AppointmentEvent(type,datetime,studioId,name))
    }

    /**
     * Each child gets its own bundle copied from the current studio id, date and name. Later
     * changes reach the children only through posted events, not through these arguments.
     */
    private fun init() {
        fragments += AppointmentListFragment().apply {
            arguments = bundleOf("id" to studioId, "position" to 1,"date" to datetime,"name" to name,"activity" to 0)
        }
        fragments += AppointmentListFragment().apply {
            arguments = bundleOf("id" to studioId, "position" to 2,"date" to datetime,"name" to name,"activity" to 0)
        }
        fragments += CoachCourseFragment().apply {
            arguments = bundleOf("id" to studioId, "position" to 3,"date" to datetime,"name" to name)
        }

        // Type must be 1 to 3 here, or this index is out of range.
        lastFragment = fragments[type-1]
        // Each child is added and hidden in its own transaction. Queued transactions run in commit
        // order, so the final show of lastFragment comes after all three adds.
        childFragmentManager.beginTransaction()
            .add(com.aliyun.solution.longvideo.R.id.fl, fragments[0])
            .hide(fragments[0])
            .commitAllowingStateLoss()
        childFragmentManager.beginTransaction()
                .add(com.aliyun.solution.longvideo.R.id.fl, fragments[1])
                .hide(fragments[1])
                .commitAllowingStateLoss()
        childFragmentManager.beginTransaction()
                .add(com.aliyun.solution.longvideo.R.id.fl, fragments[2])
                .hide(fragments[2])
                .commitAllowingStateLoss()
        // Reveals only the child for the starting type. For example, type 2 leaves fragments[1]
        // visible and the other two hidden.
        childFragmentManager.beginTransaction()
            .show(lastFragment)
            .commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register in initView, so a destroyed view gets no further VenueBean events.
        EventBus.getDefault().unregister(this)
    }
}
