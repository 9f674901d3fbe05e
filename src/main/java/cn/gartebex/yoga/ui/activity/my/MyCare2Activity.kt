/*
 * Shows a paged list of followed users, fetched from AppUrl.getAttend twenty at a time into a
 * MyCareAdapter. Pull-to-refresh resets to page one and load-more advances the page. Tapping a row
 * opens PersonalActivity with that user's login. Tapping the follow button posts status 0 to
 * AppUrl.attend; on success it broadcasts AttentionEvent, MyUserEvent and "refresh_top" on
 * EventBus, then removes the row. The activity registers with EventBus in initView, unregisters in
 * onDestroy, and reloads page one when "refresh_atten" arrives; index is the page state shared by
 * every load path.
 */
package cn.gartebex.yoga.ui.activity.my

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.event.AttentionEvent
import cn.gartebex.yoga.event.MyUserEvent
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.find.PersonalActivity
import cn.gartebex.yoga.ui.activity.my.adapter.MyCareAdapter
import cn.gartebex.yoga.ui.activity.my.bean.FansBean
import cn.gartebex.yoga.ui.activity.my.bean.MyFansBean
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_care2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyCare2Activity : BaseActivity() {

    lateinit var mAdapter: MyCareAdapter
    /**
     * Page number starting at 1; getCare sends it as pageIndex, and a value of 1 makes the result
     * replace the list instead of being appended.
     */
    var index = 1

    override fun getContentView() = R.layout.activity_my_care2

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.onClick { finish() }
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        var data = ArrayList<MyFansBean>()
        mAdapter = MyCareAdapter(R.layout.item_att_info_my_fans,data)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The spinner stops after a fixed 1500 ms, not when the request finishes.
                srl.finishRefresh(1500)
                index = 1
                getCare()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                srl.finishLoadMore(1500)
                // The page number advances before the request, and steps back if the request
                // fails.
                index ++
                getCare()
            }
        })
        mAdapter.setOnItemChildClickListener { _, v, position ->
            if (v.id == R.id.btn_att){
                var uid = mAdapter.getItem(position).login
                // A null login is sent as an empty userId; this listener always passes status 0.
                care(uid ?: "",0,position)
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            var login = mAdapter.getItem(position)?.login

            val intent = Intent(this, PersonalActivity::class.java)
            intent.putExtra("login", login)
            startActivity(intent)
        }
        getCare()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(msg: String) {
        // Every String posted on EventBus reaches this method, including the "refresh_top" this
        // activity posts itself; only "refresh_atten" triggers a reload.
        if (msg == "refresh_atten") {
            index = 1
            getCare()
        }
    }

    //关注或取消关注
    private fun care(uid: String, statue: Int,position:Int) {
        // getOrNull gives null for an out-of-range position, and indexOf then finds nothing, so no
        // row is removed.
        val item = mAdapter.data.getOrNull(position)
        OkGo.post<String>(AppUrl.attend)
                .params("userId", uid)
                .params("status", statue)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        // Parsed with Any as the data type because only code and message are read.
                        val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        EventBus.getDefault().post(AttentionEvent())
                        EventBus.getDefault().post(MyUserEvent())
                        EventBus.getDefault().post("refresh_top")
                       // The row is looked up again by the item captured at click time, so a
                       // reloaded or already shortened list does not lose a different row.
                       val current = mAdapter.data.indexOf(item)
                       if (current >= 0) mAdapter.remove(current)
                    }
                })
    }


    //关注
    private fun getCare() {
        OkGo.post<String>(AppUrl.getAttend)
                .params("pageIndex", index)
                .params("pageSize", 20)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), FansBean::class.java)
                        if (baseBean.code != 200) {
                            // A failed page steps the counter back, so the next load-more asks for
                            // the same page again. For example, index 3 fails and becomes 2, and
                            // the next load-more retries 3. Page 1 is never lowered.
                            if (index > 1) index--
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        val records = baseBean.data.records
                        // For example, index 1 replaces all rows with records 1–20, while index 2
                        // appends records 21–40.
                        if (index == 1) {
                            mAdapter.replaceData(records)
                        } else {
                            mAdapter.addData(records)
                        }
                    }

                    // Covers network and transport failures with the same step back as a non-200
                    // code.
                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        if (index > 1) index--
                    }

                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so EventBus stops delivering to a finished
        // activity.
        EventBus.getDefault().unregister(this)
    }

    override fun getStatusBarColor() = Color.TRANSPARENT

}
