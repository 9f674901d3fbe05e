/*
 * Shows the screen after a group-buy payment. initData reads the order id extra, starts the
 * order-info request and sets up the horizontal member list. When the response arrives, it fills
 * the product views, pads the member list and starts a one-second countdown. ptBean, set by that
 * response, is what the share click needs. The countdown's Timer thread posts each update to the
 * UI thread, and onDestroy cancels it.
 */
package cn.gartebex.yoga.integral.activity

import android.graphics.Paint
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.adapter.PtAdapter
import cn.gartebex.yoga.integral.bean.PinTuanRecordVo
import cn.gartebex.yoga.integral.bean.PtSucessBean
import cn.gartebex.yoga.integral.dialog.ShareDialogFragment
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.util.AppManager
import com.bumptech.glide.Glide
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_pt.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class PtActivity : BaseActivity() {
  private lateinit var adaper: PtAdapter
  private var ptBean: PtSucessBean? = null
  private var restTime: Int = 0
  private var timer: Timer? = null

  override fun initView(savedInstanceState: Bundle?) {
    setSystemUiMode(5)
    iv_back.onClick {
      finish()
    }
    tv_title.text = "支付成功"

    // Adds the strike-through flag to the existing paint flags so the original price shows as
    // crossed out.
    tv_old_price.paint.flags = tv_old_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

    ll_share.onClick { startActivity<PtSucessActivity>() }

    tv_back_home.onClick {
      // Closes the order screens opened before this one, so leaving here does not return to them.
      AppManager.getInstance().finishActivity(SubmitPTOrderActivity::class.java)
      AppManager.getInstance().finishActivity(GroupBuyingDetailActivity::class.java)
      finish()
    }

    // Sharing needs the loaded order info. The dialog gets one query-style string with the
    // initiator, activity id, initiating order number and the fixed type 3.
    ll_share.onClick {
      if (ptBean == null) {
        ToastUtils.showShort("拼团信息暂未获取到")
        return@onClick
      }
      val shareDialogFragment = ShareDialogFragment()
      val data =
          "initLogin=${ptBean?.initLogin}" +
              "&id=${ptBean?.activityId}" +
              "&initOrderNo=${ptBean?.initOrderNo}" +
              "&type=3"
      shareDialogFragment.arguments = bundleOf("data" to data)
      shareDialogFragment.show(supportFragmentManager, "1")
    }
  }

  override fun initData() {
    val id = intent.getStringExtra("id")!!

    findPtSuccessInfo(id)

    // The response callback calls setList on this adapter, so it must be assigned here in
    // initData.
    val data = ArrayList<PinTuanRecordVo>()
    adaper = PtAdapter(R.layout.adapter_pt, data)
    rv.adapter = adaper
    rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
  }

  private fun initTime() {
    if (isDestroyed) return
    timer = Timer()
    // The delay is 0 and the period is 1000 ms, so the first tick runs at once. Each tick
    // decrements before displaying, so 3725 seconds shows 01:02:04 first.
    timer?.schedule(object : TimerTask() {
      override fun run() {
        restTime--
        runOnUiThread {
          // At zero or below, only the ended text is set and the digits keep their last values.
          // The timer keeps ticking until onDestroy.
          if (restTime <= 0) {
            tv1.text = "拼团已结束"
            return@runOnUiThread
          }
          val hour = restTime / 3600
          tv_h.text = String.format("%02d", hour)
          val min = restTime / 60 % 60
          tv_m.text = String.format("%02d", min)
          val sec = restTime % 60
          tv_s.text = String.format("%02d", sec)
        }
      }
    }, 0, 1000.toLong())

  }

  private fun findPtSuccessInfo(id: String) {
    OkGo.get<String>(AppUrl.findPtSuccessInfo)
        .params("orderId", id)
        .execute(object : StringCallback() {
          override fun onSuccess(response: Response<String>) {
            // The response may arrive after the screen is closed, so views are not touched then.
            if (isDestroyed) return
            val baseBean = GsonUtil.getBaseBean(response.body(), PtSucessBean::class.java)
            if (baseBean.code != 200) {
              ToastUtils.showShort(baseBean.message)
              return
            }
            ptBean = baseBean.data as PtSucessBean?
            val ptSucessBean = baseBean.data as PtSucessBean
            val pinTuanOrderInfo = ptSucessBean.pinTuanOrderInfo
            Glide.with(this@PtActivity).load(pinTuanOrderInfo.mainPic).into(iv_logo)
            tv_name.text = pinTuanOrderInfo.title
            tv_content.text = pinTuanOrderInfo.subTitle
            tv_price.text = "￥${pinTuanOrderInfo.accountPrice}"
            tv_old_price.text = "￥${pinTuanOrderInfo.newPrice}"

            // Pad the member list with empty slots up to the group size
            val pinTuanRecordVos = ptSucessBean.pinTuanRecordVos
            // A group size of 3 with 1 member yields 2 empty slots. A zero or negative count adds
            // none.
            val count = ptSucessBean.ptCount - pinTuanRecordVos.size

            for (i in 0 until count) {
              pinTuanRecordVos.add(PinTuanRecordVo("", "", false))
            }
            adaper.setList(pinTuanRecordVos)
            // For example, 1 h 2 min 5 s gives 3725 seconds.
            restTime = ptSucessBean.restHour * 3600 + ptSucessBean.restMinute * 60 + ptSucessBean.restSecond
            initTime()
          }
        })
  }

  override fun onDestroy() {
    super.onDestroy()
    timer?.cancel()
  }

  override fun getContentView(): Int {
    return R.layout.activity_pt
  }

  override fun getStatusBarColor(): Int {
    return 0
  }
}
