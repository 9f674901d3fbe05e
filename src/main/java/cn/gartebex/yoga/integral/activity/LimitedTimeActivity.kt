/*
 * Shows a paged list of limited-time activities, each with a countdown that ticks once per second.
 * initData wires up the adapter, the refresh listener and item taps, then loads page 1.
 * findSecondKillVoList reads the shared page counter, replaces or appends rows and sets each new
 * item's remaining seconds from its end time. After each successful load initTime starts a single
 * Timer, which keeps running across later pages and is cancelled in onDestroy.
 */
package cn.gartebex.yoga.integral.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.adapter.LimitedTimeAdapter
import cn.gartebex.yoga.integral.bean.LimitedTimeBean
import cn.gartebex.yoga.integral.bean.LimitedTimeShopBean
import cn.gartebex.yoga.myutil.GsonUtil

import com.lemon.utils.TimeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_limited_time.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * @Description    限时活动
 */
class LimitedTimeActivity : BaseActivity() {
    /**
     * Null until the first successful load and set only once, so at most one countdown runs.
     */
    private var timer: Timer? = null
    private var currentPage = 1
    private lateinit var adapter: LimitedTimeAdapter

    override fun getContentView(): Int {
        return R.layout.activity_limited_time
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick { finish() }
        tv_title.text = "限时活动"
    }

    override fun initData() {
        val list = mutableListOf<LimitedTimeShopBean>()
        adapter = LimitedTimeAdapter(R.layout.adapter_limited_time, list)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter.setEmptyView(R.layout.empty_view)
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentPage = 1
                findSecondKillVoList()
                srl.finishRefresh(1500)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                currentPage++
                findSecondKillVoList()
                srl.finishLoadMore(1500)
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            startActivity<LimitedTimeDetailActivity>("id" to list[position].activityId)
        }
        findSecondKillVoList()

    }

    /**
     * 初始化开始倒计时
     */
    private fun initTime() {
        // Returns without a new Timer when one is already running or the screen is gone, so
        // loading more pages adds no second countdown.
        if (timer != null || isDestroyed)
            return
        else
            timer = Timer()

        val timerTask = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so adapter data and views are touched
                // only on the UI thread.
                runOnUiThread {
                    for (bean in adapter.data) {
                        // Each tick takes one second off every loaded item. An item starting at 90
                        // reads 89 right after the first tick, which runs with no delay.
                        bean.restTime--
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
        timer?.schedule(timerTask, 0, 1000)
    }

    /**
     * 查询限时活动列表
     */
    private fun findSecondKillVoList() {
        OkGo.get<String>(AppUrl.findSecondKillVoList)
            .params("currentPage", currentPage)
            .params("pageSize", 20)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), LimitedTimeBean::class.java)
                    when (baseBean.code) {
                        200 -> {
                            val listBean = baseBean.data as LimitedTimeBean?
                            val list = listBean!!.list
                            // Uses the counter as it is when the reply arrives: 1 replaces the
                            // rows, and any higher page appends them.
                            if (currentPage == 1)
                                if (list == null || list.isEmpty()) {
                                    adapter.setList(list)
                                    adapter.setEmptyView(R.layout.empty_view)
                                } else
                                    adapter.setList(list)
                            else
                                adapter.addData(list)

                            for (bean in list.orEmpty()) {
                                // Remaining seconds are the end time parsed to milliseconds, minus
                                // now, then divided by 1000. For example, an end 90 500 ms ahead
                                // gives 90, and an end time already past gives a negative value.
                                bean.restTime = (TimeUtils.string2Millis(bean.endTime) - TimeUtils.getNowMills()) / 1000
                            }
                            // Called after every successful load, but only the first call starts
                            // the timer.
                            initTime()
                        }
                        else ->
                            ToastUtils.showShort(baseBean.message)
                    }
                }
            })
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no more ticks run after the screen is destroyed.
        timer?.cancel()
    }
}
