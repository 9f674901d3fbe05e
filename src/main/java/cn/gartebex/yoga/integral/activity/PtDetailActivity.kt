/*
 * Shows the detail screen of one group-buy order. initData reads the order id from the intent,
 * wires the redeem and share buttons, and sends two requests: one for the group detail and one for
 * the pickup or delivery address. The group-detail response stores state, checkNo, ptCount and
 * ptData in fields and picks which views to show by state. It starts a one-second countdown while
 * the group is pending, then requests the goods detail using a sub-order id also read from the
 * intent. Before that response arrives the buttons see the defaults: empty checkNo, false
 * checkFlag and null ptData, which the share button refuses. A countdown that runs out while
 * pending switches the screen to cancelled and posts a cancel request; onDestroy stops the timer.
 */
package cn.gartebex.yoga.integral.activity

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.entity.GoodsOrderListData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.adapter.PtAdapter
import cn.gartebex.yoga.integral.bean.PinTuanRecordVo
import cn.gartebex.yoga.integral.bean.PtDetailBean
import cn.gartebex.yoga.integral.bean.SelfAddressDetailBean
import cn.gartebex.yoga.integral.dialog.ShareDialogFragment
import cn.gartebex.yoga.myutil.GsonUtil

import com.bumptech.glide.Glide
import com.lemon.myview.IOSDialog
import com.lemon.utils.TimeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_pt_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

@SuppressLint("SetTextI18n")
class PtDetailActivity : BaseActivity() {

    /**
     * Group state copied from the detail response: 2 is shown as awaiting the group, 3 as
     * completed and 4 as cancelled. The countdown reads it to decide whether expiry should cancel
     * the order.
     */
    private var state: Int = 0
    /**
     * Seconds left before a pending group expires; the timer thread decrements it once per tick.
     */
    private var restTime = 0
    /**
     * Group size parsed from the response; the countdown's cancel branch reuses it for the
     * "N-person group" label.
     */
    private var ptCount = 0
    private var timer: Timer? = null
    private var ptData: PtDetailBean? = null
    /**
     * True once the order has been redeemed, either from the response or after a successful redeem
     * call; while true, taps on the confirm button do nothing.
     */
    private var checkFlag = false
    private lateinit var adaper: PtAdapter
    /**
     * Redeem code from the detail response; stays empty until that response arrives, and an empty
     * code also hides the confirm button.
     */
    private var checkNo = ""

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)

        iv_back.onClick {
            finish()
        }
        tv_title.text = "拼团详情"
    }

    /**
     * Posts the order id and redeem code as a JSON body. Only a 200 code marks the order redeemed
     * locally; any other code just shows the server message and leaves checkFlag false, so the
     * user can try again.
     */
    private fun updateGoodsOrderCheckFlag(orderId: String, checkNo: String) {
        val obj = JSONObject()
        obj.put("orderId", orderId)
        obj.put("checkNo", checkNo)

        OkGo.post<String>(AppUrl.updateGoodsOrderCheckFlag)
            .upJson(obj)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                    if (bean.code != 200) {
                        ToastUtils.showShort(bean.message)
                        return
                    }

                    ToastUtils.showShort("订单已核销")
                    tv_confirm.text = "已核销"
                    this@PtDetailActivity.checkFlag = true
                }

            })
    }

    /**
     * Read once in initData and reused later by the countdown when it cancels an expired order.
     */
    private var orderId = ""
    override fun initData() {
        orderId = intent.getStringExtra("id") ?: ""

        // The dialog only calls the server from its positive button, using whatever checkNo holds
        // at tap time.
        tv_confirm.onClick {
            if (checkFlag) return@onClick
            val dialog = IOSDialog.getInstance(this@PtDetailActivity).builder()
                .setTitle("确认要核销吗？")
                .setNegativeButton(
                    "取消", null
                )
            dialog.setPositiveButton(
                "确认"
            ) { updateGoodsOrderCheckFlag(orderId, checkNo) }
                .show()
        }

        // ptData is set only by a successful detail response, so until then the share dialog is
        // not opened.
        tv_share.onClick {
            if (ptData == null) {
                ToastUtils.showShort("详情暂时未获取到，请稍后再试")
                return@onClick
            }
            val dialog = ShareDialogFragment()
            // Packs the group's login flag, activity id and initiating order number into one
            // query-style string with type fixed at 3, passed to the dialog under "data".
            dialog.arguments = bundleOf(
                "data" to "initLogin=${ptData?.initLogin}" +
                        "&id=${ptData?.activityId}" +
                        "&initOrderNo=${ptData?.initOrderNo}" +
                        "&type=3"
            )
            dialog.show(this@PtDetailActivity.supportFragmentManager, "1")
        }

        // The list starts empty and is replaced by setList once the detail response arrives; the
        // horizontal layout shows members side by side.
        val mlist = ArrayList<PinTuanRecordVo>()
        adaper = PtAdapter(R.layout.adapter_pt, mlist)
        rv.adapter = adaper
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Both requests are sent at once and their callbacks may finish in either order, since
        // each fills separate views.
        findPinTuanOrderDetailVo(orderId)
        findGoodsOrderStudioInfo(orderId)
    }

    /**
     * Fire-and-forget: the response is ignored, so the screen already shows cancelled whether or
     * not the server accepts it.
     */
    private fun cancelPtOrder(orderId: String) {
        OkGo.post<String>(AppUrl.cancelPtOrder + "?orderId=${orderId}")
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {

                }

            })
    }


    /**
     * The isDestroyed check keeps a late network callback from starting a timer after the screen
     * has gone, when onDestroy could no longer cancel it.
     */
    private fun initTime() {
        if (isDestroyed) return
        timer = Timer()

        val task = object : TimerTask() {
            override fun run() {
                // Decremented on the timer thread before the UI update, and the first tick runs at
                // once. For example 1 h 2 min 5 s gives restTime 3725, so the first display is
                // 01:02:04.
                restTime--
                runOnUiThread {
                    // The expiry branch runs on the first tick where restTime drops below zero. A
                    // response with zero time left reaches it on the very first tick.
                    if (restTime < 0) {
                        if (state == 2) {
                            tv3.visibility = View.VISIBLE
                            ll_buy.visibility = View.VISIBLE
                            ll_cancel_time.visibility = View.VISIBLE
                            ll_back.visibility = View.VISIBLE
                            tv_state.text = "已取消"
                            iv2.setImageResource(R.drawable.close_2)
                            rv.visibility = View.GONE
                            ll_time.visibility = View.GONE
                            // No cancel time comes from the server here, so the local current time
                            // stands in for both cancel-time labels.
                            tv3.text = "取消时间：${TimeUtils.getNowString()}"
                            tv_cancel_time.text = "${TimeUtils.getNowString()}"
                            tv_share.visibility = View.GONE
                            tv_confirm.visibility = View.GONE
                            tv4.visibility = View.VISIBLE
                            tv_count.text = "${ptCount}人团"

                            cancelPtOrder(orderId)
                        }

                        // Cancelling inside the tick stops further decrements, so the cancel
                        // request is sent at most once per timer.
                        timer?.cancel()
                        return@runOnUiThread
                    }
                    // Splits the remaining seconds into hours, minutes and seconds, each
                    // zero-padded to two digits. For example, 3724 becomes 01, 02 and 04.
                    tv_h.text = "${String.format("%02d", (restTime) / 3600)}"
                    tv_m.text = "${String.format("%02d", (restTime) / 60 % 60)}"
                    tv_s.text = "${String.format("%02d", (restTime) % 60)}"
                }
            }

        }

        timer?.schedule(task, 0, 1000)
    }

    private fun findPinTuanOrderDetailVo(orderId: String) {
        OkGo.get<String>(AppUrl.findPinTuanOrderDetailVo)
            .params("orderId", orderId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), PtDetailBean::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }

                    // The goods detail uses a separate sub-order id from the intent. It is
                    // requested only after a successful group-detail response, so a failed detail
                    // call leaves the goods views empty.
                    val subOrderid = intent.getStringExtra("subOrderid") ?: ""
                    findGoodsOrderDetail(subOrderid)

                    ptData = baseBean.data as PtDetailBean
                    val bean = (baseBean.data as PtDetailBean)
                    ptCount = bean.ptCount.toInt()
                    // Number of empty member slots. If the record list is already as long as the
                    // group or longer, this is zero or negative and the padding loop below adds
                    // nothing.
                    val kongCount = ptCount - bean.pinTuanRecordVos.size
                    checkFlag = bean.checkFlag
                    if (checkFlag) {
                        tv_confirm.text = "已核销"
                    }
                    // With no redeem code there is nothing to redeem, so the confirm button is
                    // hidden in every state.
                    if (bean.checkNo.isEmpty()) {
                        tv_confirm.visibility = View.GONE
                    }
                    state = bean.state
                    checkNo = bean.checkNo

                    when (bean.state) {
                        2 -> {
                            tv_count.text =
                                bean.ptCount + "人团 | 还差" + kongCount + "人"
                            tv_state.text = "待成团"
                            // Converts the server's hour/minute/second remainder into the total
                            // seconds the countdown works on.
                            restTime = bean.restHour * 3600 + bean.restMinute * 60 + bean.restSecond
                            initTime()
                            tv3.visibility = View.GONE
                            ll_buy.visibility = View.GONE
                            ll_cancel_time.visibility = View.GONE
                            ll_success_time.visibility = View.GONE
                            ll_back.visibility = View.GONE
                        }
                        3 -> {
                            tv_count.text = bean.ptCount + "人团"
                            // `checkNo` is assigned above for every state, so the confirm dialog
                            // sends the code the server returned.
                            checkNo = bean.checkNo
                            // The redeem code is shown in the state label only when the server
                            // sent one.
                            if (bean.checkNo.isNotEmpty()) {
                                tv_state.text = "已完成 (核销码：${bean.checkNo})"
                            } else {
                                tv_state.text = "已完成"
                            }

                            ll_time.visibility = View.GONE
                            tv3.text = "交易成功，欢迎再次购买"
                            tv_share.visibility = View.GONE
                            ll_cancel_time.visibility = View.GONE
                            ll_back.visibility = View.GONE
                        }

                        4 -> {
                            tv_count.text = bean.ptCount + "人团"
                            tv_state.text = "已取消"
                            iv2.setImageResource(R.drawable.close_2)
                            rv.visibility = View.GONE
                            ll_time.visibility = View.GONE
                            tv3.text = "取消时间：${bean.cancelTime}"
                            tv_share.visibility = View.GONE
                            tv_confirm.visibility = View.GONE
                            tv4.visibility = View.VISIBLE
                            ll_success_time.visibility = View.GONE
                        }
                    }

                    // Pad the member list with empty slots for the members still missing
                    val mList = bean.pinTuanRecordVos
                    // For example, a 3-person group with one record gets two blank PinTuanRecordVo
                    // entries, so three slots are shown.
                    for (i in 0 until kongCount) {
                        mList.add(PinTuanRecordVo("", "", false))
                    }
                    // The padded list is the bean's own list, so the blank entries are added to it
                    // in place before being handed to the adapter.
                    adaper.setList(mList)
                    tv_cancel_time.text = bean.cancelTime
                    tv_sucess_time.text = bean.successTime

                }

            })
    }


    private fun findGoodsOrderStudioInfo(orderId: String) {
        OkGo.get<String>(AppUrl.findGoodsOrderStudioInfo)
            .params("orderId", orderId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(
                        response.body(),
                        SelfAddressDetailBean::class.java
                    )
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }

                    val bean = baseBean.data
                    // selfFlag picks which sub-object is read: the studio for store pickup,
                    // otherwise the delivery info, whose district and address are joined with no
                    // separator.
                    if (bean.selfFlag) {
                        tv5.text = "门店自提"
                        val manageStudio = bean.manageStudio
                        tv_user_name.text = manageStudio.studioName
                        tv_address.text = manageStudio.detailedAddress
                    } else {
                        tv5.text = "收货地址"
                        val deliveryInfo = bean.goodsDelivery
                        tv_user_name.text = deliveryInfo.deliveryName
                        tv_address.text =
                            "${deliveryInfo.deliveryDistrict}${deliveryInfo.deliveryAddress}"
                    }

                }

            })
    }

    private fun findGoodsOrderDetail(subOrderId: String) {
        OkGo.post<String>(AppUrl.findGoodsOrderDetail + "?subOrderId=$subOrderId")
            .execute(object : StringCallback() {

                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(
                        response.body(),
                        GoodsOrderListData.PageDataBean::class.java
                    )
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }

                    val data = baseBean.data
                    val goodsOrderDetailVoList = data.goodsOrderDetailVoList

                    // Every item writes to the same single set of views, so with several items the
                    // screen ends up showing the last one. The order-level totals, number, pay
                    // time and note are rewritten with the same values on each pass.
                    for (bean in goodsOrderDetailVoList) {
                        Glide.with(this@PtDetailActivity)
                            .load(bean.specImg)
                            .into(iv_shop_logo)
                        tv_shop_name.text = bean.title
                        tv_price.text = "￥${bean.accountPrice}"
                        tv_old_price.text = "￥${bean.newPrice}"
                        // Adds the strike-through flag to the existing paint flags without
                        // clearing the others, so the original price is drawn crossed out.
                        tv_old_price.paint.flags = tv_old_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                        val sbSpec = StringBuffer()
                        for (specInfo in bean.specContentInfos) {
                            // Each spec becomes "key value " with a trailing space, all joined
                            // into one line.
                            sbSpec.append(specInfo.keyName + " " + specInfo.valueName + " ")
                        }
                        tv_spec.text = sbSpec.toString()
                        tv_shop_total.text = "￥${data.totalPrice}"

                        tv_total.text = "￥${data.totalPrice}"
                        tv_total2.text = "￥${data.totalPrice}"
                        tv_order_num.text = data.subOrderId
                        tv_pay_time.text = data.orderPayTime
                        tv_note.text = data.note

                    }
                }

            })

    }

    override fun getContentView(): Int {
        return R.layout.activity_pt_detail
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    /**
     * Stops any running countdown so its tick no longer posts view updates or cancel requests once
     * the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

}
