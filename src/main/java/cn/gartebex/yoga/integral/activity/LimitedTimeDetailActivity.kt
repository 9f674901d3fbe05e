/*
 * Shows the detail page for one limited-time offer, identified by the integer "id" intent extra.
 * initView wires the clicks and starts the fetch, while initData must already have created the
 * banner adapter before the response arrives. The success callback stores the parsed bean and
 * fills the banner, prices, text and two web views. It also starts a one-second countdown to the
 * bean's end time. That stored bean is what the buy button later checks and passes to the spec
 * dialog.
 */
package cn.gartebex.yoga.integral.activity

import android.graphics.Color
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.adapter.ImgBannerAdapter
import cn.gartebex.yoga.integral.bean.LimitedTimeDetailBean
import cn.gartebex.yoga.integral.dialog.ShareDialogFragment
import cn.gartebex.yoga.integral.dialog.SpecDialogFragment
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.my.MyOrder2Activity
import cn.gartebex.yoga.util.WebviewUtils

import com.lemon.utils.TimeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.youth.banner.Banner

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_limited_time_detail.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class LimitedTimeDetailActivity : BaseActivity() {
    private lateinit var banner: Banner<String, ImgBannerAdapter>
    private lateinit var bannerAdapter: ImgBannerAdapter
    /**
     * Created at most once by initTime; cancelled when the countdown reaches zero or the activity
     * is destroyed.
     */
    private var timer: Timer? = null
    /**
     * Stays null until a fetch succeeds with code 200; the buy button refuses to act while it is
     * null.
     */
    private var dataBean: LimitedTimeDetailBean? = null
    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks so no task posts view updates after the activity is gone.
        timer?.cancel()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)

        iv_back.onClick { finish() }
        tv_title.text = "限时优惠详情"
        banner = findViewById(R.id.banner)

        tv_old_price.paint.flags = STRIKE_THRU_TEXT_FLAG
        tv_order_old_price.paint.flags = STRIKE_THRU_TEXT_FLAG
        // A missing extra gives 0, and that 0 is still used for the share string and the fetch.
        val id = intent.getIntExtra("id", 0)
        tv_share.onClick {
            val shareDialogFragment = ShareDialogFragment()
            // With id 5 the dialog receives "type=4&id=5".
            shareDialogFragment.arguments = bundleOf("data" to "type=4&id=${id}")

            shareDialogFragment.show(supportFragmentManager, "2")
        }
        ll_home.onClick { finish() }
        ll_order.onClick { startActivity<MyOrder2Activity>() }
        // Switches between the two web views: wv holds goodsDetails and wv2 holds img, so only one
        // tab's content shows at a time.
        rg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb1 -> {
                    wv.visibility = View.VISIBLE
                    wv2.visibility = View.GONE
                }
                R.id.rb2 -> {
                    wv2.visibility = View.VISIBLE
                    wv.visibility = View.GONE

                }
            }
        }

        cl_ok.onClick {
            if (dataBean == null) {
                ToastUtils.showShort("产品详情正在获取中，请稍后再试")
                return@onClick
            }
            // The offer counts as ended once now is at or past endTime, including the exact end
            // millisecond.
            if (TimeUtils.getNowMills() - TimeUtils.string2Millis(dataBean?.endTime) >= 0) {
                ToastUtils.showShort("活动已结束")
                return@onClick
            }
            val specDialogFragment = SpecDialogFragment()

            val bundle = Bundle()

            bundle.putParcelable("data", dataBean)
            bundle.putInt("type", 4)
            specDialogFragment.arguments = bundle
            specDialogFragment.show(supportFragmentManager, "")
        }
        findSecondKillDetailVo(id)

    }

    override fun initData() {
        bannerAdapter = ImgBannerAdapter(ArrayList<String>(), this)
        banner.setAdapter(bannerAdapter)
        bannerAdapter.setOnBannerListener { data, position ->
        }
    }

    private fun initTime(endTime: String) {
        // Blocks a second timer if a response arrives twice, and any scheduling after destruction.
        if (timer != null || isDestroyed) return
        // Remaining whole seconds, truncated; a past endTime gives a negative value.
        var time = (TimeUtils.string2Millis(endTime) - TimeUtils.getNowMills()) / 1000
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // The first tick decrements before drawing, so 3725 s left shows 01:02:04
                    // (3724/3600, 3724/60%60, 3724%60).
                    time--
                    tv_h.text = String.format("%02d", time / 3600)
                    tv_m.text = String.format("%02d", time / 60 % 60)
                    tv_s.text = String.format("%02d", time % 60)
                    // A past endTime reaches this on the first tick, so the countdown row hides at
                    // once.
                    if (time <= 0) {
                        ll_time.visibility = View.GONE
                        tv1.text = "活动已结束"
                        timer?.cancel()
                    }

                }
            }
        }
        // Runs on the Timer's own thread, so each tick posts its view changes through
        // runOnUiThread.
        timer?.schedule(timerTask, 0, 1000)
    }

    /*秒杀详情*/
    private fun findSecondKillDetailVo(activityId: Int) {
        OkGo.get<String>(AppUrl.findSecondKillDetailVo)
            .params("activityId", activityId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean = GsonUtil.getBaseBean(response.body(), LimitedTimeDetailBean::class.java)
                    // On any code other than 200 the server message is shown and dataBean stays
                    // null.
                    if (bean.code != 200) {
                        ToastUtils.showShort(bean.message)
                        return
                    }


                    val data = bean.data as LimitedTimeDetailBean
                    dataBean = bean.data as LimitedTimeDetailBean

                    // Each comma-separated entry becomes one banner page, so "a.jpg,b.jpg" gives
                    // two pages; an empty pics string yields one empty entry.
                    val split = data.pics.split(",")
                    bannerAdapter.setDatas(split)

                    // Starts the countdown only after the bean is stored; the guard in initTime
                    // ignores later calls.
                    initTime(data.endTime)
                    tv_price.text = "￥${data.price}"
                    tv_old_price.text = "￥${data.newPrice}"
                    tv_name.text = data.title
                    tv_content.text = data.subTitle


                    WebviewUtils.load(wv, data.goodsDetails, object : WebviewUtils.JavascriptInterface() {
                        override fun onPageFinished() {
                        }

                        override fun startPhotoActivity(imageUrl: String) {

                        }

                    })
                    WebviewUtils.load(wv2, data.img, object : WebviewUtils.JavascriptInterface() {
                        override fun onPageFinished() {
                        }

                        override fun startPhotoActivity(imageUrl: String) {

                        }
                    })

                    tv_order_price.text = "抢购价￥${data.price}"
                    tv_order_old_price.text = "￥${data.newPrice}"


                }
            })
    }

    override fun getContentView(): Int {
        return R.layout.activity_limited_time_detail
    }

    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

}
