/*
 * Hosts course booking for one venue. initData reads the venue id, course type position and venue
 * name from the intent, fills the sp picker with the names from the "venue" list, sets the title
 * by course type and builds a day tab and a week tab. Picking another venue updates mId and name
 * and posts the chosen VenueBean on the default EventBus. Fragment arguments are set once in
 * setupTab and keep the initial values.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.myutil.FragmentAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueBean
import cn.gartebex.yoga.ui.activity.reservation.fragment.DayReservationFragment
import cn.gartebex.yoga.ui.activity.reservation.fragment.WeekScheduleFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_reservation.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class ReservationActivity : BaseActivity() {
    private var mId = 0
    /**
     * Course type: 1, 2 or 3 picks the title in initData, and any other value leaves tv_title
     * unchanged. Defaults to 1 when the extra is absent.
     */
    private var position = 1
    private var name = ""


    override fun initView(savedInstanceState: Bundle?) {
        iv_back.onClick {
            finish()
        }
    }

    override fun initData() {
        this.mId = intent.getIntExtra("id", 0)
        this.position = intent.getIntExtra("position", 1)
        this.name = intent.getStringExtra("name") ?: ""
        sp.text = name

        val venueBeans: ArrayList<VenueBean>? = intent.getParcelableArrayListExtra("venue")
        val strings: ArrayList<String> = arrayListOf()

        venueBeans?.forEach {
            strings.add(it.studioName)
        }

        // index of the venue matching the passed name, or -1
        val venueIndex = venueBeans?.indexOfFirst { it.studioName == name }

        sp.setItems(strings)

        // The picker is preselected only when the passed name matches a venue. With no list or no
        // match, it keeps its default selection.
        if (venueIndex != null && venueIndex != -1) {
            sp.selectedIndex = venueIndex
        }

        // position here is the lambda parameter, which shadows the field. It indexes venueBeans
        // and leaves the course type untouched.
        sp.setOnItemSelectedListener { view, position, id, item ->
            mId = venueBeans?.get(position)?.id ?: 0
            name = venueBeans?.get(position)?.studioName ?: ""
            EventBus.getDefault().post(venueBeans?.get(position))
        }


        when (position) {
            1 -> tv_title.text = "约团课"
            2 -> tv_title.text = "约精品课"
            3 -> tv_title.text = "约私教"
        }

        setupTab()

        // The two listeners link tabs and pager in both directions, so a tab tap or a swipe keeps
        // them in step.
        tl.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(vp))
        vp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl))
    }

    private fun setupTab() {
        val fragments = arrayListOf<Fragment>()
        val titles = arrayListOf<String>()
        titles.add("日课表")
        titles.add("周课表")
        val dayReservationFragment = DayReservationFragment()
        dayReservationFragment.arguments = bundleOf("id" to mId, "position" to position, "name" to name)
        fragments.add(dayReservationFragment)

        val weekScheduleFragment = WeekScheduleFragment()
        weekScheduleFragment.arguments = bundleOf("id" to mId, "position" to position, "name" to name)
        fragments.add(weekScheduleFragment)
        var i = 0
        while (i < 2) {
            tl.addTab(tl.newTab().setText(titles[i]))
            i++
        }
        vp.adapter = FragmentAdapter(supportFragmentManager, fragments, titles)
    }


    fun setTitle(title: String) {
        tv_title.text = title
    }

    override fun getContentView(): Int {
        return R.layout.activity_reservation
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

}
