/*
 * Shows the coaches available at one studio on one selected day, in a vertical list. The studio id
 * comes only from EventBus "personaltainer" events, and the date comes from cv, both when the view
 * is made and on each cv item click. Any change to studio or date re-posts a JSON query with type
 * 3 and hands the result to the adapter. A "refresh_page" event with value 0 reloads the list. An
 * "empty_city" string clears the list and resets the studio, so nothing is fetched until a new
 * studio arrives.
 */
package cn.gartebex.yoga.appointment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.activity.CoachDetailActivity
import cn.gartebex.yoga.appointment.adapter.PersonalListAdapter
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.league_fragment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class PersonaltainerFragment : Fragment() {

    /**
     * Zero means no studio is chosen yet; findPersonalTeacherListByDay returns early while it
     * stays 0.
     */
    private var studioId = 0
    private var date = ""

    private lateinit var mAdapter: PersonalListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.league_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The check avoids registering twice if the view is rebuilt while the fragment lives,
        // which EventBus would reject with an exception; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        init()

        // Seeds the date from cv's current selection, so the first studio event fetches with a
        // real date rather than an empty string.
        date = cv.getSelectDate()

        cv.setonItemClickListener {
            date = it
            findPersonalTeacherListByDay(3, date, studioId)
        }

    }

    private fun init() {
        val list = arrayListOf<CoachListBean>()
        mAdapter = PersonalListAdapter(R.layout.adapter_personal_list, list)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        // The handler reads the local list passed to the adapter, so a position is only valid
        // while that list holds the shown items.
        mAdapter.setOnItemClickListener { _, _, position ->
            // items with status 4 can't be opened
            if (list[position].status == 4) return@setOnItemClickListener
            requireActivity().startActivity<CoachDetailActivity>(
                "data" to list[position],
                "date" to date,
                "id" to studioId
            )
        }

        rv.addItemDecoration(Decoration())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(eventData: EventData) {
        if (eventData.key == "personaltainer") {
            // A value that isn't an Int makes this cast throw.
            studioId = eventData.value as Int
            findPersonalTeacherListByDay(3, date, studioId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(eventData: EventData) {
        if (eventData.key == "refresh_page") {
            // A reload happens only for value 0 and only once a studio has been chosen.
            if ((eventData.value as Int) == 0 && studioId != 0) {
                findPersonalTeacherListByDay(3, date, studioId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCity(str: String) {
        if (str == "empty_city") {
            // Clearing the list and zeroing studioId makes later date clicks and page refreshes do
            // nothing until the next "personaltainer" event.
            mAdapter.setList(null)
            mAdapter.setEmptyView(R.layout.empty_view)
            studioId = 0
        }
    }

    private fun findPersonalTeacherListByDay(type: Int, dataTimeStr: String, studioId: Int) {
        if (studioId == 0) return
        val obj = JSONObject().apply {
            put("type", type)
            put("dateTimeStr", dataTimeStr)
            put("studioId", studioId)
        }
        OkGo.post<String>(AppUrl.findPersonalTeacherListByDay).upJson(obj)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean = GsonUtil.getBaseArrayBean(
                        response.body(),
                        CoachListBean::class.java
                    )
                    // Any code other than 200 shows the server message and leaves the current list
                    // as it is.
                    if (bean.code != 200) {
                        ToastUtils.showShort(bean.message)
                        return
                    }
                    val data = bean.data
                    // The empty view is set before setList, so a null or empty result still
                    // replaces the old rows and the placeholder shows.
                    if (data.isNullOrEmpty()) {
                        mAdapter.setEmptyView(R.layout.empty_view)
                    }
                    mAdapter.setList(data)
                }
            })

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
