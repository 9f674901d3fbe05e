/*
 * Shows the courses of one venue, loaded either as group classes for a day or as a coach's
 * personal courses when a CoachListBean is passed in the arguments. initData reads the arguments,
 * builds mAdapter and fires the first queries. The EventBus handlers then change the type, date or
 * venue and query again. Both queries run asynchronously and write their result into the shared
 * mAdapter, so the later response decides what is shown. Tapping a course with status 1 opens
 * AppointmentActivity, and any other status only shows a toast.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.AppointmentEvent
import cn.gartebex.yoga.ui.activity.reservation.activity.AppointmentActivity
import cn.gartebex.yoga.ui.activity.reservation.adapter.AppointmentListAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueBean
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import org.json.JSONObject

class AppointmentListFragment : BaseFragment() {
    /**
     * Course type, venue id, day and venue name start from the arguments and are overwritten by
     * the EventBus handlers, so every later query uses the newest values.
     */
    private var type: Int = 0
    private var venueId: Int = 0
    private var date = ""
    private var name = ""

    lateinit var mAdapter: AppointmentListAdapter

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_appointment_list)
    }

    override fun initData() {
        // Registered here in initData and unregistered in onDestroyView, so events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this)

        // getInt returns 0 for a missing key, so the "?: 0" fallback matters only when arguments
        // itself is null.
        venueId = arguments?.getInt("id") ?: 0          //场馆ID
        type = arguments?.getInt("position") ?: 0       //课程类型
        date = arguments?.getString("date") ?: ""       //时间
        name = arguments?.getString("name") ?: ""       //场馆名称

        val list: MutableList<TeacherBean> = mutableListOf()
        mAdapter = AppointmentListAdapter(R.layout.adapter_appointment_list, list)

        val rv = view!!.findViewById<RecyclerView>(R.id.rv)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        mAdapter.setOnItemClickListener { _, _, position ->
            //选择课程后，获取课程时间
            val dataTimes = mAdapter.getItem(position).startTime.split(" ")
            if (dataTimes.size == 2){
                date = dataTimes[0]
            }

            val statu = mAdapter.getItem(position).status
            // This is null only when arguments is null; a missing key gives 0.
            val activity = this.arguments?.getInt("activity")
            when (statu) {
                1 -> {
                    // Passes the course id, the day taken from the tapped item, the current venue
                    // and the activity value.
                    AnkoInternals.internalStartActivity(requireActivity(), AppointmentActivity::class.java, arrayOf<Pair<String, Any?>>("data" to list[position].id, "date" to date, "id" to venueId, "activity" to activity))
                }
                2 -> {
                    ToastUtils.showShort("未知的课程")
                }
                3 -> {
                    ToastUtils.showShort("课程已停")
                }
                4 -> {
                    ToastUtils.showShort("课程已过期")
                }
                else -> ToastUtils.showShort("未知的状态")
            }
        }
        // The adapter gets the day before any data arrives.
        mAdapter.setDate(date)
        // The group-class query runs only when a day was supplied. Otherwise the list stays empty
        // unless the coach path below fills it.
        if (date.isNotEmpty()){
            findStudioCourseTablesByDay(type, date, venueId)
        }

        // The coach path loads personal courses by the coach's login. If a day was also given,
        // both requests are in flight and whichever answers last fills the list.
        val data = arguments?.getParcelable("data") as CoachListBean?
        if (data != null){
            findPersonalCourseByType(arguments?.getInt("type") ?: 0, data.login, venueId)
        }

    }

    /**
     * 私教查询
     */
    private fun findPersonalCourseByType(type: Int, teacherLogin: String, studioId: Int) {
        // The request body carries the course type, the coach login and the venue id. On code 200
        // the adapter's data is replaced; any other code shows the server message. Only onSuccess
        // is overridden, so a failed request leaves the list as it was.
        val json = JSONObject()
        json.put("type", type)
        json.put("teacherLogin", teacherLogin)
        json.put("studioId", studioId)
        val postRequest = OkGo.post<String>(AppUrl.findPersonalCourseByType)
        postRequest.upJson(json)
        postRequest.execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                var baseBean = GsonUtil.getBaseArrayBean(response.body(), TeacherBean::class.java)
                if (baseBean.code == 200) {
                    mAdapter.replaceData(baseBean.data as MutableList<TeacherBean>)
                } else {
                    ToastUtils.showShort(baseBean.message)
                }
            }
        })
    }

    /**
     * 刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appointmentEventBus(data: AppointmentEvent){
        // Type 3 events belong to the coach list (CoachCourseFragment handles exactly those), so
        // this fragment ignores them and reloads group classes for any other type.
        if (data.type != 3){
            type = data.type
            date = data.dateTime
            venueId = data.id
            name = data.name

            findStudioCourseTablesByDay(type, date, venueId)
            mAdapter.setDate(date)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun venueSlected(bean: VenueBean){
        // A venue change keeps the current type and day and reloads group classes for the new
        // venue.
        venueId = bean.id
        name = bean.studioName

        findStudioCourseTablesByDay(type, date, venueId)
        mAdapter.setDate(date)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(msg: String){
        // Any String posted on the default bus reaches this handler. Only these two values trigger
        // a reload; all other strings are ignored.
        if (msg == "refresh_day_reservation"){
            findStudioCourseTablesByDay(type, date, venueId)
            mAdapter.setDate(date)
        }else if (msg == "refresh_day_reservation_coach"){
            // The coach is read again from the arguments rather than stored, while the venue id
            // comes from the current field.
            val data = arguments?.getParcelable("data") as CoachListBean?
            if (data != null){
                findPersonalCourseByType(arguments?.getInt("type") ?: 0, data.login, venueId)
            }
        }
    }

    /**
     * 团课查询
     */
    private fun findStudioCourseTablesByDay(type: Int, dateTime: String, studioId: Int){
        // Same shape as the personal-course body, but the day goes under "dateTimeStr" and the
        // result is handed to setList instead of replaceData.
        val json = JSONObject()
        json.put("type", type)
        json.put("dateTimeStr", dateTime)
        json.put("studioId", studioId)
        val postRequest = OkGo.post<String>(AppUrl.findStudioCourseTablesByDay)
        postRequest.upJson(json)
        postRequest.execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                var baseBean = GsonUtil.getBaseArrayBean(response.body(), TeacherBean::class.java)
                if (baseBean.code == 200) {
                    mAdapter.setList(baseBean.data)
                } else {
                    ToastUtils.showShort(baseBean.message)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
