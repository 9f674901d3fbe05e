/*
 * Builds the points and check-in screen: it wires tap targets to other screens, fills a horizontal
 * strip of 365 day items, and starts network requests whose callbacks update the views. Setup
 * first asks whether today is already checked in. If not, it posts a check-in record. Either path
 * then reloads the points summary, which passes the streak to the adapter and scrolls the strip.
 * Every callback returns early once the fragment's view is gone, so a late response never touches
 * released views.
 */
package cn.gartebex.yoga.ui.fragment.integral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.activity.AppointMainActivity
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.activity.IntegralShopActivity
import cn.gartebex.yoga.integral.activity.LimitedTimeActivity
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.event.JumpEvent
import cn.gartebex.yoga.ui.activity.ac.AcActivity
import cn.gartebex.yoga.ui.fragment.integral.activity.ChallengeActivity
import cn.gartebex.yoga.ui.fragment.integral.activity.IntegralListActivity
import cn.gartebex.yoga.ui.fragment.integral.activity.IntegralRuleActivity
import cn.gartebex.yoga.ui.fragment.integral.activity.TotalRankActivity
import cn.gartebex.yoga.ui.fragment.integral.adapter.IntegralAdapter
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean
import cn.gartebex.yoga.ui.fragment.integral.bean.IntegralInfoBean
import cn.gartebex.yoga.ui.fragment.integral.dialog.SignDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lemon.utils.TimeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.fragment_integral.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

/**
 * @Description: 积分
 */

class IntegralFragment : BaseFragment() {

    /**
     * Only inflates the layout; every synthetic view property used below (iv, rv, tv_state and so
     * on) is looked up in this layout.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_integral)
    }

    /**
     * Registers all click handlers, builds the day strip and starts three independent requests
     * (check-in status, banner image, monthly activities), whose responses may arrive in any
     * order.
     */
    override fun initData() {
        //积分挑战
        iv.onClick {
            startActivity<ChallengeActivity>()
        }
        //限时兑换
        iv_float.onClick {
            startActivity<LimitedTimeActivity>()
        }
        //积分规则
        iv_ask.onClick {
            startActivity<IntegralRuleActivity>()
        }
        //今日签到
        ll_ch1.onClick {
            // The check-in row only shows a toast, because the check-in itself is posted
            // automatically by findCurrentDayIsSign when the screen is set up.
            ToastUtils.showShort("今天已签到，明天再来吧")
        }
        //查看积分明细
        tv2.onClick {
            startActivity<IntegralListActivity>()
        }
        //查看积分榜
        tv3.onClick {
            startActivity<TotalRankActivity>()
        }
        //去挑战
        tv6.onClick {
            startActivity<ChallengeActivity>()
        }
        //分享任务
        ll_ch2.onClick {
            // The share, encyclopedia, appointment and comment rows all open the same
            // AppointMainActivity.
            startActivity<AppointMainActivity>()
        }
        //进入康复百科
        ll_ch3.onClick {
            startActivity<AppointMainActivity>()
        }
        //进入预约服务
        ll_ch4.onClick {
            startActivity<AppointMainActivity>()
        }
        //去评论
        ll_ch5.onClick {
            startActivity<AppointMainActivity>()
        }
        //去分享
        ll_ch6.onClick {
            // Posts JumpEvent(1) on the default EventBus instead of starting an activity, so the
            // destination is decided by whichever subscriber handles that event.
            EventBus.getDefault().post(JumpEvent(1))
        }
        //积分商城
        iv_integral.onClick {
            startActivity<IntegralShopActivity>()
        }

        //初始化日历RecyclerView
        var list = ArrayList<Int>()
        // One item per day, holding the values 1 to 365, so list index equals value minus one.
        for (i in 1 .. 365){
            list.add(i)
        }
        adapter = IntegralAdapter(R.layout.adapter_integral, list)
        rv.setAdapter(adapter)
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Starts at index 364, the last item; a later summary response scrolls the strip again to
        // the streak position.
        rv.scrollToPosition(364)

        findCurrentDayIsSign()
        getStartImg()
        // Gives the current month as a four-digit year, a dash and a two-digit month, which is the
        // form sent as the month parameter.
        var time = TimeUtils.getNowString("yyyy-MM")
        findIntegralActivityByMonth(time)
    }

    /**
     * Reloads the summary each time the fragment becomes visible again after being hidden; the
     * first summary load comes from the check-in chain started in initData.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            findUserIntegralVo()
        }
    }

    /**
     * 查询用户积分、签到页面信息
     */
    private fun findUserIntegralVo() {
        OkGo.get<String>(AppUrl.findUserIntegralVo)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // A response can arrive after the view is destroyed; touching the synthetic
                    // views then would fail, so the result is dropped.
                    if (this@IntegralFragment.view == null) return
                    val baseBean = GsonUtil.getBaseBean(response.body(), IntegralInfoBean::class.java)
                    if (baseBean.code != 200){
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val bean = baseBean.data
                    tv_integral.text = bean.integralCount
                    tv_day.text = bean.continuityPunchClockDuration.toString()
                    // The streak goes to the adapter so it can mark the checked-in days. For
                    // example, a streak of 5 scrolls to index 4, the item holding 5, while a
                    // streak of 0 scrolls to the first item.
                    adapter.setDay(bean.continuityPunchClockDuration)
                    if (bean.continuityPunchClockDuration == 0){
                        rv.scrollToPosition(0)
                    }else{
                        rv.scrollToPosition((bean.continuityPunchClockDuration!!-1))
                    }
                }
            })
    }

    /**
     * 获取当日签到状态
     */
    private fun findCurrentDayIsSign() {
        OkGo.get<String>(AppUrl.findCurrentDayIsSign)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    if (this@IntegralFragment.view == null) return
                    // The payload is parsed as a single Int. A non-200 code ends here silently,
                    // with no toast and no summary load.
                    val baseBean = GsonUtil.getBaseBean(response.body(), Int::class.java)
                    if (baseBean.code != 200){
                        return
                    }
                    val bean = baseBean.data as Int?
                    if (bean == null || bean != 1){
                        addCurrentSignRecord()
                    }else{
                        // This path is already checked in, so the summary is loaded directly; the
                        // other path loads it only after the check-in post succeeds.
                        findUserIntegralVo()
                        tv_state.setText("已签到")
                    }
                }
            })
    }

    /**
     * 添加签到信息
     */
    private fun addCurrentSignRecord() {
        OkGo.post<String>(AppUrl.addCurrentSignRecord)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    if (this@IntegralFragment.view == null) return
                    val baseBean = GsonUtil.getBaseBean(response.body(), Int::class.java)
                    if (baseBean.code != 200){
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    //签到成功dialog
                    val dialog = SignDialog()
                    // Shows the success dialog in the child fragment manager, using the returned
                    // data converted to a string as the fragment tag.
                    dialog.show(childFragmentManager, baseBean.data.toString())
                    tv_state.text = "已签到"
                    // Reloads the summary so the points total and the streak reflect the check-in
                    // just added.
                    findUserIntegralVo()
                }
            })
    }

    /********************************
     * 跳转页面广告接口
     *******************************/
    private fun getStartImg() {
        // Fetches an image URL for the iv view, which also opens ChallengeActivity when tapped.
        OkGo.get<String>(AppUrl.getStartImg)
            .params("type", 4)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    if (this@IntegralFragment.view == null) return
                    val bean = GsonUtil.getBaseBean(response.body(), String::class.java)
                    if (bean.code != 200) {
                        return
                    }
                    // Only a non-empty URL makes iv visible and loads the image; otherwise iv
                    // keeps the visibility set in the layout.
                    if (bean.data.isNotEmpty()){
                        iv.visibility = View.VISIBLE
                        Glide.with(this@IntegralFragment)
                            .load(bean.data)
                            .into(iv)
                    }
                }
            })
    }

    /**
     * 按月份查询积分活动
     */
    private fun findIntegralActivityByMonth(month:String) {
        OkGo.get<String>(AppUrl.findIntegralActivityByMonth)
                .params("month", month)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        if (this@IntegralFragment.view == null) return
                        val bean = GsonUtil.getBaseArrayBean(response.body(), AcingBean::class.java)
                        if (bean.code != 200) {
                            return
                        }
                        //1个显示iv1  2个显示iv2、iv3  3个全部显示
                        //活动个数
                        var list = bean.data
                        // Only sizes 1, 2 and 3 are handled; an empty list or more than three
                        // activities leaves iv1, iv2 and iv3 as the layout set them.
                        when (list.size){
                            1 ->{
                                // A single activity uses iv1 alone, center-cropped with 8-pixel
                                // rounded corners; the other cases load without any transform.
                                iv1.visibility = View.VISIBLE
                                Glide.with(this@IntegralFragment)
                                        .load(list[0].topImg)
                                        .transform(CenterCrop(), RoundedCorners(8))
                                        .into(iv1)
                                iv1.onClick {
                                    // Passes the activity's integralActivityId to AcActivity under
                                    // the extra key "id"; each image opens the activity at the
                                    // same list index.
                                    startActivity<AcActivity>("id" to list[0].integralActivityId)
                                }
                            }
                            2->{
                                // With two activities, the first goes to iv2 and the second to
                                // iv3, and iv1 stays untouched.
                                iv2.visibility = View.VISIBLE
                                Glide.with(this@IntegralFragment)
                                        .load(list[0].topImg)
                                        .into(iv2)
                                iv2.onClick {
                                    startActivity<AcActivity>("id" to list[0].integralActivityId)
                                }
                                iv3.visibility = View.VISIBLE
                                Glide.with(this@IntegralFragment)
                                        .load(list[1].topImg)
                                        .into(iv3)
                                iv3.onClick {
                                    startActivity<AcActivity>("id" to list[1].integralActivityId)
                                }
                            }
                            3->{
                                // With three activities, iv1, iv2 and iv3 show list items 0, 1 and
                                // 2 in order.
                                iv1.visibility = View.VISIBLE
                                Glide.with(this@IntegralFragment)
                                        .load(list[0].topImg)
                                        .into(iv1)
                                iv1.onClick {
                                    startActivity<AcActivity>("id" to list[0].integralActivityId)
                                }
                                iv2.visibility = View.VISIBLE
                                Glide.with(this@IntegralFragment)
                                        .load(list[1].topImg)
                                        .into(iv2)
                                iv2.onClick {
                                    startActivity<AcActivity>("id" to list[1].integralActivityId)
                                }
                                iv3.visibility = View.VISIBLE
                                Glide.with(this@IntegralFragment)
                                        .load(list[2].topImg)
                                        .into(iv3)
                                iv3.onClick {
                                    startActivity<AcActivity>("id" to list[2].integralActivityId)
                                }
                            }
                        }

                    }
                })
    }

    /**
     * Assigned in initData and read by the summary callback, which passes the streak to it; a
     * summary response therefore has to arrive after initData has run.
     */
    private lateinit var adapter: IntegralAdapter

}
