/*
 * Lists the coaches available on a day at a venue and opens CoachApponitActivity for the tapped
 * coach. initView registers with EventBus. initData reads the day, venue and type from the
 * arguments and runs the first query. Each AppointmentEvent of type 3 stores new values and
 * queries again, and each successful response replaces the adapter's list.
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
import cn.gartebex.yoga.ui.activity.reservation.activity.CoachApponitActivity
import cn.gartebex.yoga.ui.activity.reservation.adapter.CoachList2Adapter
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import org.json.JSONObject

class CoachCourseFragment : BaseFragment() {
    /**
     * These fields are updated by events and are also what the click handler sends along, so a tap
     * uses the latest day and venue.
     */
    private var date = ""
    private var studioId = 0
    private var type = 0

    lateinit var mAdapter: CoachList2Adapter

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_coach_course)
        // Registered in initView and unregistered in onDestroy, so events can still arrive between
        // onDestroyView and onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        date = arguments?.getString("date") ?: ""
        studioId = arguments?.getInt("id") ?: 0
        // getInt returns 0 for a missing "position", so the default 3 applies only when arguments
        // is null.
        type = arguments?.getInt("position") ?: 3

        val list: MutableList<CoachListBean> = mutableListOf()
        mAdapter = CoachList2Adapter(R.layout.adapter_item_coach2, list)

        val rv = view!!.findViewById<RecyclerView>(R.id.rv)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        // Sends the tapped CoachListBean together with the current day and venue id.
        mAdapter.setOnItemClickListener { _, _, p ->
            AnkoInternals.internalStartActivity(requireActivity(), CoachApponitActivity::class.java, arrayOf<Pair<String, Any?>>("data" to mAdapter.getItem(p), "date" to date, "id" to studioId))
        }

        // Runs even when no day was supplied, sending an empty day string.
        findPersonalTeacherListByDay(type, date, studioId)  //查询当日教练列表
    }

    /**
     * 刷新日期
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appointmentEventBus(data: AppointmentEvent){
        // This is the counterpart of AppointmentListFragment's filter: only type 3 events reload
        // the coach list.
        if (data.type == 3){
            date = data.dateTime
            studioId = data.id
            type = data.type

            findPersonalTeacherListByDay(data.type, data.dateTime, data.id)
        }
    }

    /**
     * 根据日期场馆ID查询教练列表
     */
    private fun findPersonalTeacherListByDay(type: Int, dataTimeStr: String, studioId: Int){
        // Body fields are the type, the day as "dateTimeStr" and the venue id. On code 200 the
        // list is replaced; otherwise the server message is shown.
        val json = JSONObject()
        json.put("type", type)
        json.put("dateTimeStr", dataTimeStr)
        json.put("studioId", studioId)
        val postRequest = OkGo.post<String>(AppUrl.findPersonalTeacherListByDay)
        postRequest.upJson(json)
        postRequest.execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                var baseBean = GsonUtil.getBaseArrayBean(response.body(), CoachListBean::class.java)
                if (baseBean.code == 200) {
                    mAdapter.replaceData(baseBean.data as MutableList<CoachListBean>)
                } else {
                    ToastUtils.showShort(baseBean.message)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
