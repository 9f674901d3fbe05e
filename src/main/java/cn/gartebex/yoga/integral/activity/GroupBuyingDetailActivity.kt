/*
 * Shows a group-buy product detail screen and counts down to the end of the deal. initView wires
 * the click handlers, the tab switch between two web views and the share and spec dialogs, then
 * requests the product using the "id" intent extra. The success callback stores the parsed bean in
 * dataBean, fills the price and text fields, the banner and both web views, and starts a
 * one-second countdown toward the end time. The callback writes into bannerAdapter, which initData
 * creates, so initData must run before the response arrives.
 */
package cn.gartebex.yoga.integral.activity

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.adapter.ImgBannerAdapter
import cn.gartebex.yoga.integral.bean.PinTuanGoodDetailBean
import cn.gartebex.yoga.integral.dialog.ShareDialogFragment
import cn.gartebex.yoga.integral.dialog.SpecDialogFragment
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.util.WebviewUtils
import cn.gartebex.yoga.util.WebviewUtils.JavascriptInterface
import com.lemon.utils.TimeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.activity_group_buying_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import java.util.Timer
import java.util.TimerTask

class GroupBuyingDetailActivity : BaseActivity() {
    /**
     * Created by initTime; cancelled once the end time has passed or in onDestroy.
     */
    private var timer: Timer?=null
    private lateinit var banner: Banner<String, ImgBannerAdapter>
    private lateinit var bannerAdapter: ImgBannerAdapter
    /**
     * Stays null until a response with code 200 arrives, so the order button checks it before
     * opening the spec dialog.
     */
    private var dataBean:PinTuanGoodDetailBean?=null

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)

        iv_back.onClick {
            finish()
        }

        tv_title.text = "商品详情"

        // Strike-through is added to the paint's existing flags rather than replacing them.
        tv_old_price.paint.flags = tv_old_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线

        tv_order_old_price.paint.flags = tv_order_old_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线

        //初始化 轮播图
        banner = findViewById(R.id.banner)


        // rb1 shows wv, which holds the goods details, and rb2 shows wv2, which holds the
        // group-buy image page; each choice hides the other view.
        rg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb1 -> {
                    wv.visibility = View.VISIBLE
                    wv2.visibility = View.GONE
                }
                R.id.rb2 -> {
                    wv.visibility = View.GONE
                    wv2.visibility = View.VISIBLE
                }
            }
        }

        ll_home.onClick {
            finish()
        }

        ll_order.onClick {
            startActivity<MyPtActivity>()
        }

        // Defaults to 0 when the extra is missing, and that 0 is still used for the request, the
        // share string and the dialog tag.
        val id = intent.getIntExtra("id", 0)
        findPinTuanDetailVo(id)

        // The share dialog gets a query-style string; for id 42 it receives "type=3&id=42".
        tv_share.onClick {
            val dialog = ShareDialogFragment()
            dialog.arguments = bundleOf(
                "data" to "type=3&id=$id"
            )
            dialog.show(supportFragmentManager, "1")
        }

        cl_ok.onClick {
            if (dataBean==null){
                ToastUtils.showShort("产品详情正在获取中，请稍后再试")
               return@onClick
            }
            val dialog = SpecDialogFragment()
            val bundle=Bundle()
            bundle.putParcelable("data",dataBean)
            bundle.putInt("type",3)
            dialog.arguments = bundle
            // The product id, as a string, serves as the fragment tag.
            dialog.show(supportFragmentManager, id.toString())
        }
    }

    /**
     * Each tick runs on the UI thread and compares the parsed end time with the current time. A
     * negative difference shows the ended text and cancels the timer. The isDestroyed guard keeps
     * a late response from starting a timer on a closed screen.
     */
    private fun initTime(str: String) {
        if (isDestroyed) return
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    if (TimeUtils.string2Millis(str) - TimeUtils.getNowMills() < 0L) {
                        tv1.text = "拼团已结束"
                        timer?.cancel()
                        return@runOnUiThread
                    }
                    val span = getTimeSpanByNow(str)
                    // Worked example: a span of 3,725,000 becomes 3725 seconds, which displays as
                    // 01 hours, 02 minutes and 05 seconds.
                    val totalSeconds = span / 1000

                    //小时数
                    tv_h.text =
                        String.format("%02d", totalSeconds / (60 * 60))
                    //分钟数
                    tv_m.text =
                        String.format("%02d", totalSeconds / 60 % 60)
                    //秒钟数
                    tv_s.text =
                        String.format("%02d", totalSeconds % 60)

                }
            }
        }

        // A delay of 0 makes the first tick run at once, so the fields fill without waiting one
        // second.
        timer?.schedule(timerTask, 0, 1000)
    }

    private fun getTimeSpanByNow(str: String?): Long {
        // The end time must use the "yyyy-MM-dd HH:mm:ss" pattern to be parsed here.
        return TimeUtils.getTimeSpanByNow(str, 1, "yyyy-MM-dd HH:mm:ss")

    }

    override fun initData() {
        val list: MutableList<String> = mutableListOf()
        // The banner starts empty; the detail response replaces its data through setDatas.
        bannerAdapter = ImgBannerAdapter(list, this)
        banner.setAdapter(bannerAdapter)
        bannerAdapter.setOnBannerListener { _, _ ->
        }

    }

    private fun findPinTuanDetailVo(id: Int) {
        OkGo.get<String>(AppUrl.findPinTuanDetailVo)
            .params("id", id)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(
                        response.body(),
                        PinTuanGoodDetailBean::class.java
                    )
                    // On a non-200 code the server message is shown, and the fields and dataBean
                    // keep their previous values.
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val dataBean = baseBean.data as PinTuanGoodDetailBean
                    this@GroupBuyingDetailActivity.dataBean=baseBean.data as PinTuanGoodDetailBean
                    // pics holds comma-separated URLs; "a.jpg,b.jpg" gives two banner pages.
                    val piclist = dataBean.pics.split(",")
                    bannerAdapter.setDatas(piclist)
                    tv_type.text = dataBean.ptCount.toString() + "人团"
                    initTime(dataBean.endTime)
                    tv_price.text = "￥" + dataBean.ptPrice
                    tv_old_price.text = "￥" + dataBean.newPrice
                    tv_name.text = dataBean.title
                    tv_content.text = dataBean.subTitle
                    WebviewUtils.load(wv, dataBean.goodsDetails, object : JavascriptInterface() {
                        override fun startPhotoActivity(imageUrl: String) {
                        }

                        override fun onPageFinished() {

                        }
                    })
                    WebviewUtils.load(wv2, dataBean.ptImg, object : JavascriptInterface() {
                        override fun startPhotoActivity(imageUrl: String) {
                        }

                        override fun onPageFinished() {

                        }
                    })
                    // The button label joins the price with the action text, so a price of 99
                    // gives "￥99立即开团".
                    tv_order_price.text = "￥" + dataBean.ptPrice + "立即开团"
                    tv_order_old_price.text = "￥" + dataBean.newPrice
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the TimerTask from posting further updates to views after the activity
        // is gone.
        timer?.cancel()
    }

    override fun getContentView(): Int {
        return R.layout.activity_group_buying_detail
    }

    override fun  getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }


}
