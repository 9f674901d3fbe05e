/*
 * Lists the coaches of one venue, whose id arrives as the int extra id and defaults to 0. initData
 * builds the adapter around an empty list, sends item clicks to CoachPageActivity and makes the
 * first request, whose 200 reply replaces the adapter data. While registered on the default
 * EventBus, the screen reloads the same venue whenever a refresh_coach string is posted.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.adapter.CoachListAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_coach_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * 预约-特色教练列表
 */
class CoachListActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_coach_list
    }

    override fun getStatusBarColor() = 0

    lateinit var mAdapter: CoachListAdapter

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = "特色教练"
        iv_back.onClick { finish() }
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread, so the adapter is updated from the UI thread; every String
     * event reaches this method and all but refresh_coach are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(msg: String) {
        if (msg == "refresh_coach") {
            findPersonalTeacherList(intent.getIntExtra("id", 0))
        }
    }

    override fun initData() {
        val id = intent.getIntExtra("id", 0)
        val list = mutableListOf<CoachListBean>()
        mAdapter = CoachListAdapter(R.layout.adapter_item_coach, list)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Indexes the local list rather than the adapter, so a position only maps to the right
        // coach while the adapter keeps its data in this same list.
        mAdapter.setOnItemClickListener { _, _, position ->
            startActivity<CoachPageActivity>(
                "data" to list[position],
                "id" to id
            )
        }
        findPersonalTeacherList(id)
    }

    private fun findPersonalTeacherList(studioId: Int) {
        OkGo.get<String>(AppUrl.findPersonalTeacherList)
            .params("studioId", studioId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean = GsonUtil.getBaseArrayBean(response.body(), CoachListBean::class.java)
                    if (bean.code != 200) {
                        ToastUtils.showShort(bean.message)
                        return
                    }
                    val data = bean.data
                    mAdapter.replaceData(data)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

}
