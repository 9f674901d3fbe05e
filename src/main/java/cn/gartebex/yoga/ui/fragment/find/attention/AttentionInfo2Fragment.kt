/*
 * Shows a paged, pull-to-refresh list of posts from followed users and handles per-item actions:
 * image preview, opening a profile, unfollowing and liking. initView registers the fragment on
 * EventBus, and onDestroyView unregisters it. initData builds the adapter and listeners, then
 * loads page 1 if a user is present. getAtten fetches the page held in index and either replaces
 * or appends the list, while total gates further loading. dz and care change state on the server
 * first, then update the local list and post string events; incoming "refresh_atten" and
 * "refresh_login" events reload from page 1.
 */
package cn.gartebex.yoga.ui.fragment.find.attention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.find.DynamicDetailActivity
import cn.gartebex.yoga.ui.activity.find.PersonalActivity
import cn.gartebex.yoga.ui.fragment.find.adapter.AttentionAdapter
import cn.gartebex.yoga.ui.fragment.find.bean.AttentionInfoBean
import cn.gartebex.yoga.ui.fragment.find.bean.RecordAtten
import cn.gartebex.yoga.util.ToastUtil

import com.lemon.myview.IOSDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.frag_attention_info2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class AttentionInfo2Fragment : BaseFragment() {
    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        setContentView(R.layout.frag_attention_info2)
        // Both refreList and login take a String, so every String posted on the default bus
        // reaches both of them while the fragment is registered.
        EventBus.getDefault().register(this)
    }

    /**
     * index is the 1-based page last requested, and total is the server's record count. onLoadMore
     * compares loaded items against total to decide whether another page exists.
     */
    lateinit var madapter: AttentionAdapter
    var total = 0
    var index = 1
    /**
     * Fixed page size sent with every list request.
     */
    val size = 16
    override fun initData() {
        dbw.setNoDataVisiable(true)
        dbw.setNoDataTip("您还未关注任何用户，赶快去关注吧")
        // This list is handed to the adapter, and the click handlers below also read items by
        // position from it.
        val datas = ArrayList<RecordAtten>()
        madapter = AttentionAdapter(R.layout.item_atten_info, datas)
        rv.adapter = madapter

        rv.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = 1
                getAtten()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with total 40 and 32 rows loaded, index goes from 2 to 3 and page 3 is
                // requested. With 40 rows loaded, no request is made and the footer shows the
                // no-more-data state.
                if (madapter.data.size < total) {
                    index += 1
                    getAtten()
                } else {
                    srl.finishLoadMoreWithNoMoreData()
                }

            }
        })
        madapter.setOnItemChildClickListener { adapter, view, position ->
            val item = madapter.data.get(position)
            val usrId = item.login
            when (view!!.id) {
                R.id.fl_iv -> {
                    // contentImg holds comma-separated image addresses. Each piece becomes one
                    // page of the viewer, which opens at the first image.
                    val list = datas.get(position).contentImg.split(",")
                    XPopup.Builder(requireActivity())
                            .asImageViewer(null, 0, list, { popupView, position -> }, SmartGlideImageLoader())
                            .show()
                }
                R.id.tv_name -> {
                    startActivity<PersonalActivity>("login" to usrId)
                }
                // Unfollowing needs confirmation; only the positive button calls care, with status
                // 0.
                R.id.tv_attend -> {
                    IOSDialog.getInstance(mActivity).builder()
                            .setTitle("确定要取消关注吗")
                            .setNegativeButton("取消",
                                    View.OnClickListener {

                                    })
                            .setPositiveButton("确定",
                                    View.OnClickListener {
                                        care(usrId, 0, position)
                                    })
                            .show()
                }
                R.id.iv_dz -> {
                    val dyListBean = datas.get(position)
                    val likeStatus = dyListBean.likeStatus
                    // Toggles the like: status 0 sends operateflag 1, and any other status sends
                    // 0.
                    if (likeStatus == 0) {
                        dz(dyListBean, 1)
                    } else {
                        dz(dyListBean, 0)
                    }
                }
            }
        }
        madapter.setOnItemClickListener { adapter, view, position ->
            val item = datas.get(position)
            // Rows with an empty id do not open the detail screen.
            if (item.id.isNotEmpty()) {
                startActivity<DynamicDetailActivity>("id" to item.id)
            }
        }
        // Without a logged-in user nothing is fetched here; a later "refresh_login" event loads
        // the first page.
        if (UserInfoConstants.getUser() != null) {
            getAtten()
        }
    }

    private fun getAtten() {
        // The page number is captured so the callbacks know which request they belong to, even if
        // a refresh or load-more changes index in the meantime.
        val page = index
        OkGo.post<String>(AppUrl.getAttend)
                .params("pageIndex", page)
                .params("pageSize", size)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        // A reply for a page beyond the current one was overtaken by a refresh.
                        if (page > index) return
                        val baseBean = GsonUtil.getBaseBean(response.body(), AttentionInfoBean::class.java)
                        if (baseBean.code != 200) {
                            // Rolls back the increment made by onLoadMore so the next load-more
                            // asks for the same page again, but only if no newer request has moved
                            // index. Example: page 3 fails while index is 3, so index becomes 2.
                            if (page > 1 && page == index) index--
                            dbw.setNoDataTip("没有更多数据了")
                            if (page == 1) {
                                dbw.setNoDataVisiable(true)
                            }
                            ToastUtil.showToast(baseBean.message)
                            return
                        }
                        // total is refreshed from every successful reply, so the load-more check
                        // follows the server's latest count.
                        total = baseBean.data.total
                        val records = baseBean.data.records
                        // Page 1 replaces the whole list, which makes a refresh discard old rows.
                        // Later pages are appended.
                        if (page == 1) {
                            madapter.replaceData(records)
                        } else {
                            madapter.addData(records)
                        }
                        // The no-data state depends on the merged list, not on this reply alone,
                        // so an empty later page keeps the rows already shown.
                        if (madapter.data.size > 0) {
                            dbw.setNoDataVisiable(false)
                        } else {
                            dbw.setNoDataVisiable(true)
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        if (page > 1 && page == index) index--
                        dbw.setRequestFailTip("网络错误")
                    }

                    // onFinish runs after both success and error, so the refresh and load-more
                    // indicators always stop, each after a 1000 ms delay.
                    override fun onFinish() {
                        super.onFinish()
                        srl.finishRefresh(1000)
                        srl.finishLoadMore(1000)
                        dbw.setLoadingDataVisiable(false)
                    }
                })
    }

    private fun dz(recordBean: RecordAtten, operateflag: Int) {
        OkGo.post<String>(AppUrl.LIKE)
                .params("id", recordBean.id)
                .params("operateflag", operateflag)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                        // Positional destructuring: the first component is ignored, the second is
                        // used as the message and the third as the status code.
                        val (_, msg, code) = baseBean
                        if (code != 200) {
                            ToastUtil.showToast(msg)
                            return
                        }
                        // The like count and status are changed locally only after the server
                        // accepts the change. operateflag 0 decrements the count and 1 increments
                        // it.
                        if (operateflag == 0) {
                            recordBean.likeNum--
                            ToastUtil.showToast("取消点赞成功")
                        } else {
                            recordBean.likeNum++
                            ToastUtil.showToast("点赞成功")
                        }
                        recordBean.likeStatus = operateflag
                        // Redraws the whole list, then tells other subscribers to refresh their
                        // post lists.
                        madapter.notifyDataSetChanged()
                        EventBus.getDefault().post("refresh_pagelist")
                    }
                })
    }

    fun care(userid: String, status: Int, position: Int) {
        OkGo.post<String>(AppUrl.ATTEND)
                .params("userId", userid)
                .params("status", status)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), String::class.java)
                        if (baseBean.code != 200) {
                            ToastUtil.showToast(baseBean.message)
                            return
                        }
                        ToastUtil.showToast("取消关注成功")
                        // Removes the row at the position captured when the dialog opened.
                        madapter.remove(position)
                        EventBus.getDefault().post("refresh_top")
                        // If the last followed user was removed, the empty-state tip is restored.
                        if (madapter.data.size == 0) {
                            dbw.setNoDataVisiable(true)
                            dbw.setNoDataTip("您还未关注任何用户，赶快去关注吧")
                        }
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreList(str: String) {
        // Only "refresh_atten" reloads from page 1; any other string is ignored.
        when (str) {
            "refresh_atten" -> {
                index = 1
                getAtten()
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView, so no events are delivered after the view is
        // gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(str: String) {
        // "refresh_login" resets paging and reloads page 1, which loads the list when no user was
        // present during initData.
        when (str) {
            "refresh_login" -> {
                index = 1
                getAtten()
            }
            else -> {
            }
        }
    }
}
