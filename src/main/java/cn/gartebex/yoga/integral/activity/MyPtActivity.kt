/*
 * Lists the user's group-buy orders and counts each one down once per second. initData sends the
 * order request and then builds the adapter. On success, the request's callback turns each order's
 * remaining hours, minutes and seconds into one seconds value, fills the adapter and starts the
 * timer. Each tick runs on the UI thread, decrements every order and asks the server to cancel
 * pending orders that reach zero. The timer is shared between initTime and onDestroy.
 */
package cn.gartebex.yoga.integral.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.adapter.MyPtAdapter
import cn.gartebex.yoga.integral.bean.PtBean
import cn.gartebex.yoga.myutil.GsonUtil

import com.lemon.utils.TimeUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_my_pt.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class MyPtActivity : BaseActivity() {

    private lateinit var adapter: MyPtAdapter

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick {
            finish()
        }
        tv_title.text = "我的拼团"
    }

    override fun initData() {
        // The success callback of this request uses adapter, which is only assigned in the lines
        // below.
        findPinTuanOrderVos()

        val list = ArrayList<PtBean>()

        adapter = MyPtAdapter(R.layout.adapter_my_pt, list)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        adapter.setEmptyView(R.layout.empty_view)
        adapter.setOnItemClickListener { adapter, view, position ->
            run {
                // The ids come from the local list given to the adapter when it was built, indexed
                // by the clicked position.
                val orderId = list[position].orderId
                val subOrderId = list[position].subOrderId
                startActivity<PtDetailActivity>("id" to orderId, "subOrderid" to subOrderId)
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_my_pt
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    private var timer: Timer? = null

    // Counts down every order once per second and cancels expired pending ones
    private fun initTime() {
        // Stops a timer from being created after onDestroy has already run, since nothing would
        // cancel it.
        if (isDestroyed) return
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    val data: List<PtBean> = adapter.data
                    for (i in data.indices) {
                        val ptBean = data[i]
                        // An order is handled only when its counter is exactly 0. The decrement
                        // below then takes it to -1, so a state-2 order sends its cancel request
                        // once.
                        if (ptBean.restTime == 0) {
                            if (ptBean.state == 2) {
                                val nowString = TimeUtils.getNowString()
                                ptBean.cancelTime = nowString
                                cancelPtOrder(ptBean.orderId)
                            }
                        }
                        ptBean.restTime = ptBean.restTime - 1
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        timer?.schedule(timerTask, 0, 1000)
    }

    private fun cancelPtOrder(orderId: String?) {
        OkGo.post<String>(AppUrl.cancelPtOrder + "?orderId=$orderId").execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
            }
        })
    }

    private fun findPinTuanOrderVos() {
        OkGo.get<String>(AppUrl.findPinTuanOrderVos).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val baseBean = GsonUtil.getBaseArrayBean<PtBean>(response.body(), PtBean::class.java)
                // Any code other than 200 leaves the list unchanged and starts no timer.
                if (baseBean.code != 200)
                    return
                val data = baseBean.data
                data.forEach {
                    // For example, 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723 seconds.
                    it.restTime = it.restHour * 3600 + it.restMinute * 60 + it.restSecond
                }
                adapter.setList(data)
                initTime()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks so the task no longer touches the adapter once the activity is gone.
        timer?.cancel()
    }

}
