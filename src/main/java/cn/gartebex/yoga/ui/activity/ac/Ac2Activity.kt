/*
 * Screen for joining a points activity, driven by the `AcingBean` passed as "data". On start it
 * checks by mobile number whether the user is a staff member. For members it loads the user's
 * profile and studio list, and the user then picks a studio and submits an application. A
 * successful application opens a payment-method list that creates an order and hands it to
 * `PayUtils`. `integralStudioId` and `staffStudios` are written by network callbacks and by the
 * studio picker, and a pay-success broadcast closes the screen.
 */
package cn.gartebex.yoga.ui.activity.ac

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.live.bean.AliPayBean
import cn.gartebex.yoga.live.bean.WxPayBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.fragment.integral.activity.ChallengeActivity
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean
import cn.gartebex.yoga.util.AppManager
import cn.gartebex.yoga.util.pay.PayUtils

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.lemon.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_ac2.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

/**
 * Each network callback writes straight into the synthetic views, so responses are expected while
 * this activity is still showing.
 */
class Ac2Activity : BaseActivity() {

    //瑜伽馆id
    private var integralStudioId = 0
    /**
     * Stays null until `iFindUserInfo` succeeds, so before then the studio picker opens with an
     * empty list.
     */
    private var staffStudios: MutableList<StaffStudio>? = null
    /**
     * Kept in a field so `onDestroy` can unregister the same instance that `onCreate` registered.
     */
    private var receiver: MyReceiver? = null
    override fun getContentView(): Int {
        return R.layout.activity_ac2
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent status bar set here works together with `getStatusBarColor` returning 0,
        // so the background image can sit under the status bar.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
        receiver = MyReceiver()
        val intentFilter = IntentFilter()
        // This action string must equal the one checked in `MyReceiver.onReceive`, or the screen
        // never closes after payment.
        intentFilter.addAction("cn.gartebex.yoga.action_pay_success")
        registerReceiver(receiver, intentFilter)
    }

    override fun initData() {
        val extra = intent.getParcelableExtra<AcingBean>("data")
        val phone = UserInfoConstants.user.loginMobileUserVo.mobile
        //判断是否已经是会员
        findStaffIsExist(phone)
        extra?.let {
            Glide.with(this)
                .load(it.backgroundSubImg)
                .into(iv_bg)
        }
        tv_studio.onClick {
            // Names keep the order of `staffStudios`, so the picker's position indexes the same
            // list when the choice is read back.
            val nameList = (staffStudios?.map { it.studioName } ?: emptyList()).toTypedArray()
            XPopup.Builder(this@Ac2Activity)
                .hasShadowBg(true)
                .asBottomList("选择绑定的场馆", nameList) { position, text ->
                    tv_studio.text = text
                    // A null list or a missing entry falls back to 0, which `tv_ok` treats as "no
                    // studio chosen".
                    integralStudioId = staffStudios?.get(position)?.studioId ?: 0

                }
                .show()


        }
        tv_ok.onClick {
            // 0 means neither the server profile nor the picker has supplied a studio yet.
            if (integralStudioId == 0) {
                ToastUtils.showShort("您还未选择瑜伽馆")
            } else {
                if (extra != null) {
                    // The first seven characters of `startTime` are sent as the month, so
                    // `startTime` must be at least seven characters long.
                    val month = extra.startTime.substring(0, 7)
                    addIntegralApply(
                        integralStudioId,
                        extra.integralActivityId,
                        extra.price, month
                    )
                } else {
                    ToastUtils.showShort("未获取到活动信息")
                }
            }
        }
        tv_back.onClick {
            // Closes the two preceding screens of this flow as well, so going back leaves the
            // whole flow rather than one step.
            AppManager.getInstance().finishActivity(AcActivity::class.java)
            AppManager.getInstance().finishActivity(ChallengeActivity::class.java)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    //判断是否存在该会员
    private fun findStaffIsExist(mobile: String) {
        OkGo.get<String>(AppUrl.findStaffIsExist)
            .params("mobile", mobile)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // The body is parsed with an `Int` payload, and any code other than 200 shows
                    // the server message and stops.
                    val baseBean = GsonUtil.getBaseBean(response.body(), Int::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    // 0 shows only `ll_3`. 1 shows the profile block and the confirm button, then
                    // loads the profile, so non-members never get a studio list.
                    when (baseBean.data) {
                        0 -> {
                            ll_3.visibility = View.VISIBLE
                        }
                        1 -> {
                            ll_2.visibility = View.VISIBLE
                            tv_ok.visibility = View.VISIBLE
                            iFindUserInfo()
                        }
                        else -> {
                            ToastUtils.showShort("未知类型错误")
                        }
                    }
                }
            })
    }

    //获取个人信息
    private fun iFindUserInfo() {
        OkGo.get<String>(AppUrl.iFindUserInfo)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), AcUserInfoBean::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val data = baseBean.data
                    tv_name.text = data.user?.realName
                    tv_phone.text = data.user?.mobile
                    // A studio already bound on the server preselects the choice. If it is 0, the
                    // user must pick one before confirming.
                    integralStudioId = data.integralStudioId
                    staffStudios = data.staffStudios
                    if (integralStudioId != 0) {
                        // If no listed studio has the bound id, the label is set to null, but
                        // `integralStudioId` keeps the server value.
                        tv_studio.text = data.staffStudios.firstOrNull {
                            it.studioId == integralStudioId
                        }?.studioName
                    }
                }
            })
    }

    //立即参与
    private fun addIntegralApply(
        studioId: Int,
        integralActivityId: Int,
        price: Double,
        month: String
    ) {
        // The login of the logged-in user is sent with the activity, studio and month as a JSON
        // body.
        val login = UserInfoConstants.user.loginMobileUserVo.login
        val params = JSONObject().apply {
            put("login", login)
            put("integralActivityId", integralActivityId)
            put("studioId", studioId)
            put("startTime", month)
        }
        OkGo.post<String>(AppUrl.addIntegralApply)
            .upJson(params)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // Only the result code matters here, and the payload is ignored.
                    val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    //生成订单
                    val title = "请选择支付方式"
                    val selectArray = arrayOf("支付宝支付", "微信支付")
                    XPopup.Builder(this@Ac2Activity)
                        .hasShadowBg(true)
                        .asBottomList(title, selectArray) { position, name ->
                            if (position == 0) {
                                pay(1, price, integralActivityId)
                            } else {
                                pay(2, price, integralActivityId)
                            }
                        }
                        .show()
                }
            })
    }

    //支付
    private fun pay(type: Int, amount: Double, integralActivityId: Int) {
        // The activity id is sent as `courseId`, together with the activity price passed in from
        // `tv_ok`. `orderType` and `agent` are fixed values.
        OkGo.post<String>(AppUrl.createOrder)
            .params("paymentPlatformType", type)
            .params("orderType", 13)
            .params("courseId", integralActivityId)
            .params("amount", amount)
            .params("agent", 0)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // The body is parsed with the bean that belongs to the requested type, so
                    // `type` must be the same value that was sent as `paymentPlatformType`.
                    when (type) {
                        1 -> {
                            //支付宝
                            val baseBean = GsonUtil.getBaseBean(response.body(), AliPayBean::class.java)
                            if (baseBean.code != 200) {
                                ToastUtils.showShort(baseBean.message)
                                return
                            }
                            // The server's `orderInfo` string is passed unchanged to
                            // `PayUtils.payV2` with this activity as context.
                            PayUtils.payV2(this@Ac2Activity, baseBean.data.orderInfo)
                        }
                        2 -> {
                            //微信
                            val baseBean = GsonUtil.getBaseBean(response.body(), WxPayBean::class.java)
                            if (baseBean.code != 200) {
                                ToastUtils.showShort(baseBean.message)
                                return
                            }
                            val wxPayAppOrderResult = baseBean.data.wxPayAppOrderResult
                            // The order result is copied field by field into string keys that
                            // `PayUtils.wxPay` receives. A `LinkedHashMap` keeps the keys in
                            // insertion order.
                            val param = LinkedHashMap<String, String>()
                            param["appId"] = wxPayAppOrderResult.appId
                            param["nonceStr"] = wxPayAppOrderResult.nonceStr
                            param["packageValue"] = wxPayAppOrderResult.packageValue
                            param["partnerId"] = wxPayAppOrderResult.partnerId
                            param["prepayId"] = wxPayAppOrderResult.prepayId
                            param["sign"] = wxPayAppOrderResult.sign
                            param["timeStamp"] = wxPayAppOrderResult.timeStamp
                            PayUtils.wxPay(param)
                        }
                        else -> {
                            ToastUtils.showShort("未知支付类型")
                        }
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is the counterpart of the `registerReceiver` call in `onCreate`.
        unregisterReceiver(receiver)
    }

    /**
     * An inner class so that `onReceive` can call this activity's `finish` when the pay-success
     * action arrives.
     */
    private inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if ("cn.gartebex.yoga.action_pay_success" == intent.action) {
                finish()
            }
        }
    }

}
