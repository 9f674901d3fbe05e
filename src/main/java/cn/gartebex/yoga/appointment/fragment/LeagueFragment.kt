/*
 * Lists one studio's course table for a chosen day. The studio id arrives in a VenueBean EventBus
 * event and the date comes from the calendar view cv. When both are known,
 * findStudioCourseTablesByDay posts type, date and studio as JSON and replaces the adapter's list
 * with the result. A studioId of 0 means no studio is chosen and blocks every fetch; an
 * "empty_city" string event clears the list and resets it to 0. Tapping a course opens
 * CourseDetailsActivity unless its status is 4.
 */
package cn.gartebex.yoga.appointment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.activity.CourseDetailsActivity
import cn.gartebex.yoga.appointment.adapter.LeagueAdapter
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueBean

import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.league_fragment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.json.JSONObject

class LeagueFragment : Fragment() {
    /**
     * Taken from the "type" argument (default 0), sent in every request and passed on to the
     * details page.
     */
    var type = 0
    /**
     * 0 means no studio is selected yet; each fetch path returns early on it.
     */
    var studioId = 0
    lateinit var mAdapter: LeagueAdapter
    /**
     * Seeded from the calendar's current selection in onViewCreated, so a studio event that
     * arrives before any date tap still has a date to query.
     */
    var dateTime = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.league_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        type = arguments?.getInt("type") ?: 0
        val list = arrayListOf<TeacherBean>()
        mAdapter = LeagueAdapter(R.layout.adapter_league, list)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (list[position].status == 4) return@setOnItemClickListener
            startActivity<CourseDetailsActivity>("studioId" to studioId, "id" to list[position].id, "date" to dateTime, "type" to type, "level" to list[position].level)
        }
        cv.getSelectDate().also {
            dateTime = it
        }
        cv.setonItemClickListener {
            dateTime = it
            // The date is stored even without a studio, so the next studio event queries the newly
            // chosen day.
            if (this.studioId == 0) return@setonItemClickListener
            findStudioCourseTablesByDay(type, dateTime, this.studioId)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDate(event: VenueBean) {
        // Stored before the check, so a 0 id also stops later date taps from fetching.
        studioId = event.id
        if (studioId == 0) return
        findStudioCourseTablesByDay(type, dateTime, studioId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(eventData: EventData) {
        // Only "refresh_page" events whose value is 0 reload this list.
        if (eventData.key == "refresh_page" && eventData.value as Int == 0) {
            if (this.studioId == 0) return
            findStudioCourseTablesByDay(type, dateTime, studioId)
        }
    }

    //当前位置字段为空时刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCity(str: String) {
        if (str == "empty_city") {
            // Passing null clears the list before the empty view is attached.
            mAdapter.setList(null)
            mAdapter.setEmptyView(R.layout.empty_view)
            studioId = 0
        }
    }

    private fun findStudioCourseTablesByDay(type: Int, dateTime: String, studioId: Int) {
        val json = JSONObject()
        json.put("type", type)
        json.put("dateTimeStr", dateTime)
        json.put("studioId", studioId)
        OkGo.post<String>(AppUrl.findStudioCourseTablesByDay)
            .upJson(json)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseArrayBean =
                        GsonUtil.getBaseArrayBean(response.body(), TeacherBean::class.java)
                    if (baseArrayBean.code == 200) {
                        val data = baseArrayBean.data
                        // The empty view is attached for a null or empty result, and then the data
                        // replaces the list in either case.
                        if (data == null || data.isEmpty())
                            mAdapter.setEmptyView(R.layout.empty_view)
                        mAdapter.setList(data)
                    } else ToastUtils.showShort(baseArrayBean.message)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
