/*
 * Shows a paged list of course reservation records for the studio chosen in the host
 * OfflineActivity, fetching ten rows per request. The "status" argument picks the tab, and it is
 * mapped to a server status in three places: the first load in initData, load-more, and the
 * EventBus refresh. In that mapping 1 stays 1, 2 becomes 3, and 3 becomes 2. The fragment
 * registers with EventBus in initView and unregisters in onDestroyView. While registered, a
 * "refresh_appointment" message reloads page 1, and item clicks open cancellation or evaluation
 * depending on the tab.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.OfflineActivity
import cn.gartebex.yoga.ui.activity.reservation.activity.CancelAppointmentActivity
import cn.gartebex.yoga.ui.activity.reservation.activity.EvaluationActivity
import cn.gartebex.yoga.ui.activity.reservation.adapter.ReservationAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.CourseRecord
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.fragment_reservation.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class ReservationFragment : BaseFragment() {

    /**
     * Current page number, starting at 1. Load-more increments it before each request, and a
     * refresh resets it to 1.
     */
    var index = 1
    /**
     * Set to false once the rows loaded so far reach the server's total. After that, load-more
     * stops sending requests.
     */
    var isMore = true
    lateinit var mAdapter: ReservationAdapter

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_reservation)
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        // With no arguments, the fragment behaves as status 1, the tab that opens cancellation on
        // click.
        val status = arguments?.getInt("status") ?: 1
        val list: MutableList<TeacherBean> = ArrayList()
        mAdapter = ReservationAdapter(R.layout.adapter_appointment_list, list)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        srl.setOnLoadMoreListener {
            // Ends the load-more indicator after 1500 ms whether or not a request is sent below.
            srl.finishLoadMore(1500)
            if (isMore) {
                index++
                when (status) {
                    1 -> findApplyCourseRecord(status, index)
                    2 -> findApplyCourseRecord(3, index)
                    3 -> findApplyCourseRecord(2, index)
                }
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            when (status) {
                1 -> {
                    startActivity<CancelAppointmentActivity>("data" to list[position])
                }
                2 -> {
                    // Only rows whose isAppraises is 0 open evaluation. Clicks on the status 3 tab
                    // do nothing.
                    if (list[position].isAppraises == 0)
                        startActivity<EvaluationActivity>("data" to list[position])
                }
            }
        }
        // First load of page 1, using the same status mapping as load-more and refresh.
        when (status) {
            1 -> findApplyCourseRecord(status, index)
            2 -> findApplyCourseRecord(3, index)
            3 -> findApplyCourseRecord(2, index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(msg: String) {
        if (msg == "refresh_appointment") {
            val status = arguments?.getInt("status") ?: 1
            // Going back to page 1 makes the reply replace the whole list instead of appending to
            // it.
            index = 1
            when (status) {
                1 -> findApplyCourseRecord(status, index)
                2 -> findApplyCourseRecord(3, index)
                3 -> findApplyCourseRecord(2, index)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun findApplyCourseRecord(status: Int, index: Int) {
        // The studio id is read when the request is built and kept in this closure. The reply
        // handler compares it with the host's current venueId.
        val venueId = (mActivity as OfflineActivity).venueId
        UserInfoConstants.getUser()
        OkGo.get<String>(AppUrl.findApplyCourseRecord)
            .params("status", status)
            .params("studioId", venueId)
            .params("currentPage", index)
            .params("pageSize", 10)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // The first load (venueId 0) and the refresh for the studio run at once; a
                    // reply for a studio that is no longer current must not replace the list.
                    if (venueId != (mActivity as OfflineActivity).venueId) return
                    val bean = GsonUtil.getBaseBean(response.body(), CourseRecord::class.java)
                    if (bean.code != 200) {
                        return
                    }
                    // The empty view is hidden first and shown again only when page 1 comes back
                    // with no rows.
                    fl_empty.visibility = View.GONE
                    // A null pageData leaves the list, isMore and the page number as they are.
                    val pageData = bean.data.pageData ?: return
                    if (index == 1 && pageData.isEmpty()) fl_empty.visibility = View.VISIBLE
                    val total = bean.data.total
                    // Adapter size is read before addData, so it counts only earlier pages.
                    // Example: total 25, page 1 returns 10, so 10 < 25 and isMore is true. On page
                    // 3, with 20 rows held and 5 returned, 25 < 25, so isMore is false.
                    isMore = pageData.size + (if (index == 1) 0 else mAdapter.data.size) < total
                    // Page 1 replaces the adapter's rows; any later page is appended to them.
                    if (index == 1)
                        mAdapter.replaceData(pageData)
                    else
                        mAdapter.addData(pageData)
                }
            })
    }

}
