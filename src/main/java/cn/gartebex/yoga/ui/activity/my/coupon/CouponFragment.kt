/*
 * Paged list of the user's coupons for one state, taken from the fragment argument "data" (default
 * 1), loaded in pages of 20 and shown through MyCouponAdapter. Pull-to-refresh goes back to page
 * 1, and load-more raises currentPage before requesting. The response replaces the list for page 1
 * and appends for later pages. Tapping a state-1 coupon opens the online or offline detail screen
 * by lineFlag. The use button on a state-4 coupon claims it, and success posts "refresh_coupon"
 * over EventBus so every registered CouponFragment reloads page 1.
 */
package cn.gartebex.yoga.ui.activity.my.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.my.adapter.MyCouponAdapter
import cn.gartebex.yoga.ui.activity.my.bean.MyCouponBean
import cn.gartebex.yoga.ui.activity.my.bean.MyCouponItemBean

import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_coupon.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class CouponFragment : BaseFragment() {
    /**
     * 1-based page last requested; replies compare their own page to this to drop stale results
     * and to roll back a failed load-more.
     */
    private var currentPage = 1
    private val pageSize = 20
    private lateinit var adapter: MyCouponAdapter
    /**
     * Coupon state filter sent with every list request and never changed after initData.
     */
    private var state = 1
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_coupon)
    }

    override fun initData() {
        // EventBus throws if this object is already registered, so this must pair with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this)
        val bundle = arguments
        if (bundle != null) {
            state = bundle.getInt("data")
        } else {
            state = 1
        }
        val listData = mutableListOf<MyCouponItemBean>()
        adapter = MyCouponAdapter(R.layout.adapter_my_coupon, listData)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter.setEmptyView(R.layout.empty_view)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = listData[position]
            when (view.id) {
                //使用或领取优惠券
                R.id.tv_use -> {
                    // State 1 opens a detail screen, state 4 claims the coupon, and any other
                    // state does nothing.
                    when (bean.state) {
                        1 -> {
                            if (bean.lineFlag == 1) {
                                AnkoInternals.internalStartActivity(requireActivity(), CouponDetailActivity::class.java, arrayOf("data" to bean))
                            } else {
                                AnkoInternals.internalStartActivity(requireActivity(), OfflineCouponDetailActivity::class.java, arrayOf("data" to bean))
                            }
                        }
                        4 -> {
                            if (bean.expireType == 1) {
                                // applyNewType is sent only when applyType is 2 and applyOldType
                                // only when applyType is 3; otherwise 1 is sent. For example,
                                // applyType 2 with applyNewType 3 sends 3 and 1. With expireType 1
                                // the time range goes as null.
                                addCoupon(bean.couponId, bean.expireType, bean.applyType, if (bean.applyType == 2) bean.applyNewType else 1, if (bean.applyType == 3) bean.applyOldType else 1, bean.expireDay, bean.lineFlag, null, null)
                            } else {
                                addCoupon(bean.couponId, bean.expireType, bean.applyType, if (bean.applyType == 2) bean.applyNewType else 1, if (bean.applyType == 3) bean.applyOldType else 1, bean.expireDay, bean.lineFlag, bean.expireStartTime, bean.expireEndTime)
                            }
                        }
                    }
                }
            }
        }
        // Whole-row taps navigate only for state-1 coupons, using the same lineFlag choice as the
        // use button.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = listData[position]
            //跳转到优惠券详情页面
            if (bean.state == 1) {
                if (bean.lineFlag == 1) {
                    AnkoInternals.internalStartActivity(requireActivity(), CouponDetailActivity::class.java, arrayOf("data" to bean))
                } else {
                    AnkoInternals.internalStartActivity(requireActivity(), OfflineCouponDetailActivity::class.java, arrayOf("data" to bean))
                }
            }
        }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The header closes after 1.5 s whether or not the request has returned.
                refreshlayout.finishRefresh(1500)
                currentPage = 1
                findUserCouponList(state)
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                refreshlayout.finishLoadMore(1500)
                // Raised before the request; findUserCouponList lowers it again if this page
                // fails.
                currentPage += 1
                findUserCouponList(state)
            }

        })
        findUserCouponList(state)
    }

    /**
     * Receives every String event on the main thread, including the one addCoupon posts, and acts
     * only on "refresh_coupon".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(msg: String) {
        if (msg == "refresh_coupon") {
            currentPage = 1
            findUserCouponList(state)
        }
    }


    /**
     * 领取优惠券
     */
    private fun addCoupon(couponId: Int, expireType: Int, applyType: Int, applyNewType: Int, applyOldType: Int, expireDay: Int, lineFlag: Int, startTime: String?, endTime: String?) {
        // startTime and endTime are null when the coupon uses expireType 1.
        OkGo.post<String>(AppUrl.addCoupon).params("couponId", couponId).params("expireType", expireType).params("applyType", applyType).params("applyNewType", applyNewType).params("applyOldType", applyOldType).params("expireDay", expireDay).params("lineFlag", lineFlag).params("startTime", startTime).params("endTime", endTime).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                // On success the list is reloaded through EventBus rather than by calling
                // findUserCouponList directly.
                if (baseBean.code == 200) {
                    ToastUtils.showShort("领取成功")
                    //刷新优惠券列表
                    EventBus.getDefault().post("refresh_coupon")
                } else {
                    ToastUtils.showShort(baseBean.message)
                }
            }
        })

    }


    /**
     * 查询用户优惠券列表
     */
    private fun findUserCouponList(state: Int) {
        // Captures the requested page so the callback knows which request it answers even if
        // currentPage moves meanwhile. For example, load-more asks for page 3, then a refresh sets
        // currentPage to 1; the page-3 reply arrives, 3 > 1, and it is dropped.
        val page = currentPage
        OkGo.get<String>(AppUrl.findUserCouponList)
                .params("currentPage", page)
                .params("pageSize", pageSize)
                .params("state", state)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        // A reply for a page beyond the current one was overtaken by a refresh.
                        if (page > currentPage) return
                        val baseBean = GsonUtil.getBaseBean(response.body(), MyCouponBean::class.java)
                        if (baseBean.code == 200) {
                            val list = baseBean.data.list
                            // Page 1 replaces the list, and later pages append to it.
                            if (page == 1) {
                                adapter.setList(list)
                            } else {
                                adapter.addData(list)
                            }
                        } else {
                            // Rolls back only if no newer page has been requested. If page 2 fails
                            // while currentPage is still 2, it returns to 1, so the next load-more
                            // asks for page 2 again.
                            if (page > 1 && page == currentPage) currentPage--
                            ToastUtils.showShort(baseBean.message)
                        }
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops refresh events reaching this fragment once its views, such as rv, are gone.
        EventBus.getDefault().unregister(this)
    }


}
