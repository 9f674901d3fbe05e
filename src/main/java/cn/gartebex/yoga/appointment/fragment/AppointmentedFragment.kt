/*
 * Shows the user's booked course records as a paged list, fetched with the fragment's "type"
 * argument sent as the status filter. onViewCreated builds the adapter, routes item taps, wires
 * pull-to-refresh and load-more, then requests page 1; a "refresh_page" EventBus event also
 * reloads page 1. The fields index and isMore are shared by refresh, load-more, the event handler
 * and the response callback: index is the page last requested, and isMore records whether the
 * server reported more records than are now shown. A page 1 response replaces the list and later
 * pages are appended.
 */
package cn.gartebex.yoga.appointment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.activity.AppointDetailActivity
import cn.gartebex.yoga.appointment.activity.AppointEvaluateActivity
import cn.gartebex.yoga.appointment.activity.LeagueDetailActivity
import cn.gartebex.yoga.appointment.activity.LeagueEvaluateActivity
import cn.gartebex.yoga.appointment.adapter.AppointedAdapter
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.bean.CourseRecord
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_appointmented.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * 已预约
 */
class AppointmentedFragment : Fragment() {

    private lateinit var mAdapter: AppointedAdapter

    /**
     * Status filter sent with every request; it stays 1 when no "type" argument is given.
     */
    private var type = 1
    /**
     * One-based page number of the last request; refresh and the refresh event reset it to 1.
     */
    private var index = 1
    /**
     * Starts true so the first load-more can run; each successful response recomputes it.
     */
    private var isMore = true

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_appointmented, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus rejects registering the same subscriber twice, so the check matters when the
        // view is recreated while this fragment instance survives.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        type = arguments?.getInt("type") ?: 1

        val list = ArrayList<TeacherBean>()
        rv.addItemDecoration(Decoration())
        mAdapter = AppointedAdapter(R.layout.adapter_appointmented, list)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // Types 1 and 2 open the league pages and type 3 opens the appointment pages, while any
        // other type does nothing; statuses 2 and 5 are not clickable, 3 and 6 open evaluation,
        // and every other status opens the detail page.
        mAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val bean: TeacherBean = mAdapter.data[position]
            when (bean.type) {
                1, 2 -> {
                    if (bean.status == 2 || bean.status == 5) {
                        return@setOnItemClickListener
                    }
                    if (bean.status == 3 || bean.status == 6) { //评价
                        startActivity<LeagueEvaluateActivity>("id" to bean.id, "type" to bean.type, "isAppraises" to bean.isAppraises)
                    } else { //详情
                        startActivity<LeagueDetailActivity>("id" to bean.id, "type" to bean.type, "studioId" to bean.studioId, "time" to bean.startTime, "courseTableId" to bean.courseTableId)
                    }
                }

                3 -> {
                    if (bean.status == 2 || bean.status == 5) {
                        return@setOnItemClickListener
                    }
                    if (bean.status == 3 || bean.status == 6) { //评价
                        startActivity<AppointEvaluateActivity>("id" to bean.id, "type" to bean.type, "isAppraises" to bean.isAppraises)
                    } else { //详情
                        startActivity<AppointDetailActivity>("id" to bean.id, "type" to bean.type, "studioId" to bean.studioId, "time" to bean.startTime, "courseid" to bean.courseId)
                    }
                }
            }
        }

        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = 1
                // The spinner stops after a fixed 1500 ms, whether or not the request has
                // returned.
                srl.finishRefresh(1500)
                findApplyCourseRecord(type, index)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With no more pages, no request is made and index stays put, but the footer is
                // still closed below.
                if (isMore) {
                    index++
                    findApplyCourseRecord(type, index)
                }
                srl.finishLoadMore(1500)
            }
        })

        findApplyCourseRecord(type, index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(eventData: EventData) {
        // Resetting to page 1 makes the response replace the list rather than append to it.
        if (eventData.key == "refresh_page") {
            index = 1
            findApplyCourseRecord(type, index)
        }
    }

    private fun findApplyCourseRecord(status: Int, pageIndex: Int) {
        OkGo.get<String>(AppUrl.findApplyCourseRecord)
                .params("studioId", 1)
                .params("status", status)
                .params("currentPage", pageIndex)
                .params("pageSize", 15)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), CourseRecord::class.java)
                        // On a non-200 code or missing pageData, the list and isMore stay as they
                        // were.
                        if (baseBean.code != 200) return
                        val pageData = baseBean.data!!.pageData ?: return
                        val listSize = pageData.size
                        val total = baseBean.data!!.total
                        // the first page replaces the list, so earlier items don't count
                        val loadedSize = if (pageIndex == 1) 0 else mAdapter.data.size
                        // Example: total 40, pages of 15, page 3 returns 10 with 30 loaded, so 10
                        // + 30 < 40 is false and load-more stops.
                        isMore = listSize + loadedSize < total

                        if (pageIndex == 1) {
                            mAdapter.replaceData(pageData)
                            // The empty view is attached after the replace, so it shows when page
                            // 1 has no items.
                            mAdapter.setEmptyView(R.layout.empty_view)
                        } else {
                            mAdapter.addData(pageData)
                        }
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
