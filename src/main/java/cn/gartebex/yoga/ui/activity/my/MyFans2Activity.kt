/*
 * Shows a paged list of the user's fans and lets the user follow or unfollow each one from its
 * row. initData builds the adapter and list, wires pull-to-refresh and load-more to getfans, and
 * requests the first page. The shared index field is the page number: refresh resets it to 1 and
 * load-more raises it before the request, and getfans reads it to choose between replacing and
 * appending rows. care sends a follow change and, on success, posts events so other screens can
 * update, then sets the row's state locally.
 */
package cn.gartebex.yoga.ui.activity.my

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.event.AttentionEvent
import cn.gartebex.yoga.event.FansCountEvent
import cn.gartebex.yoga.event.IntroCityEvent
import cn.gartebex.yoga.event.MyUserEvent
import cn.gartebex.yoga.event.RecommendEvent
import cn.gartebex.yoga.ui.activity.find.PersonalActivity
import cn.gartebex.yoga.ui.activity.my.adapter.MyFansAdapter
import cn.gartebex.yoga.ui.activity.my.bean.FansBean
import cn.gartebex.yoga.ui.activity.my.bean.MyFansBean
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_fans2.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyFans2Activity : BaseActivity() {

    /**
     * Created in initData, and every list callback reads it, so initData must run before any of
     * them.
     */
    lateinit var mAdapter: MyFansAdapter

    override fun getContentView(): Int = R.layout.activity_my_fans2

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.onClick {
            finish()
        }
    }

    /**
     * Current page number sent as pageIndex, where 1 is the first page.
     */
    var index = 1
    override fun initData() {
        mAdapter = MyFansAdapter(R.layout.item_att_info_my_fans, mutableListOf<MyFansBean>())
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The spinner closes after a fixed 1500 ms delay, not when the response arrives.
                srl.finishRefresh(1500)
                index = 1
                getfans()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                srl.finishLoadMore(1500)
                // Raised before the request so getfans asks for the next page; after page 1 it
                // requests page 2 and appends those rows.
                index++
                getfans()
            }
        })
        getfans()
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.btn_att) {
                val item = mAdapter.getItem(position)
                // A fan with no login is sent with an empty userId.
                val uid = item!!.login ?: ""
                // State 1 means already followed, so the tap requests status 0 to unfollow; any
                // other state requests 1 to follow.
                if (item.state == 1) {
                    care(uid, 0, item)
                } else {
                    care(uid, 1, item)
                }
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            val intent = Intent(this, PersonalActivity::class.java)
            intent.putExtra("login", item?.login)
            startActivity(intent)
        }
    }

    /**
     * statue is the requested follow status, 1 to follow and 0 to unfollow, and becomes the row's
     * new state on success.
     */
    private fun care(uid: String, statue: Int, item: MyFansBean) {
        OkGo.post<String>(AppUrl.attend)
                .params("userId", uid)
                .params("status", statue)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                        // Any code other than 200 shows the server message and leaves the row and
                        // the other screens unchanged.
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        EventBus.getDefault().post(AttentionEvent())
                        EventBus.getDefault().post(MyUserEvent())
                        //更新推荐界面
                        EventBus.getDefault().post(RecommendEvent(item.login, statue))
                        // These events carry the requested status, which is the state after the tap.
                        EventBus.getDefault().post(FansCountEvent(item.login, if (statue == 0) -1 else 1))
                        EventBus.getDefault().post(IntroCityEvent(item.login, statue))

                        // The row takes the requested status only after the server accepts it, so
                        // the button shows the confirmed state.
                        if (statue == 1) {
                            item.state = 1
                        } else {
                            item.state = 0
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                })
    }

    private fun getfans() {
        OkGo.post<String>(AppUrl.getFans)
                .params("pageIndex", index)
                .params("pageSize", 20)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), FansBean::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        val records = baseBean.data.records
                        // Page 1 replaces every row, so a refresh drops stale entries; later pages
                        // append, so page 3 adds up to 20 rows after the first 40.
                        if (index == 1) {
                            mAdapter.replaceData(records)
                        } else {
                            mAdapter.addData(records)
                        }
                    }
                })
    }
}
