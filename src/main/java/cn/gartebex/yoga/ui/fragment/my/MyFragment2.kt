/*
 * Builds a profile screen. initData wires each entry in the inflated layout to an activity, a
 * dialog, an EventBus event or a network call, then fetches profile data and an unread-coupon
 * flag. Four OkGo GET requests feed the screen. getInfo fills the avatar, name, masked phone, VIP
 * badge and counters, and findIsExistUnReadCoupon toggles the v_flag marker; both run again on
 * onResume and whenever the fragment is shown after being hidden. findUserStatus and findUserInfo
 * run only on a tap and decide where to navigate. Each response is parsed with
 * GsonUtil.getBaseBean and only acted on when its code is 200.
 */
package cn.gartebex.yoga.ui.fragment.my

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.activity.AppointMainActivity
import cn.gartebex.yoga.appointment.bean.UserInfoBean
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.activity.IntegralShopActivity
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.course.HomeInfoBean
import cn.gartebex.yoga.ui.activity.mall.CartListActivity
import cn.gartebex.yoga.ui.activity.mall.MallHomeActivity
import cn.gartebex.yoga.ui.activity.my.MyBalanceActivity
import cn.gartebex.yoga.ui.activity.my.MyCardListActivity
import cn.gartebex.yoga.ui.activity.my.MyOrder2Activity
import cn.gartebex.yoga.ui.activity.my.MyPost2Activity
import cn.gartebex.yoga.ui.activity.my.MySettingsActivity
import cn.gartebex.yoga.ui.activity.my.coupon.MyCouponActivity
import cn.gartebex.yoga.ui.activity.reservation.activity.AuthMsgActivity
import cn.gartebex.yoga.ui.activity.reservation.fragment.SelectDialogFragment
import cn.gartebex.yoga.ui.dialog.TipsDialogFragment
import cn.gartebex.yoga.ui.fragment.integral.activity.IntegralListActivity
import cn.gartebex.yoga.event.JumpEvent
import cn.gartebex.yoga.util.ToastUtil
import cn.gartebex.yoga.util.WXApiUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lemon.myview.IOSDialog
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.fragment_my2.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class MyFragment2 : BaseFragment() {

    /**
     * The synthetic view properties used below, such as v_settings, tv_name and v_flag, look up
     * their views in this layout.
     */
    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_my2)
    }

    /**
     * Only registers click handlers and starts the first two requests. The iv_ai and iv_appoint
     * entries need a server answer before they can navigate, so they defer to findUserStatus and
     * findUserInfo.
     */
    override fun initData() {
        v_settings.onClick {
            startActivity<MySettingsActivity>()
        }
        ll_integral.onClick { startActivity<IntegralListActivity>() }
        ll_dynamic.onClick { startActivity<MyPost2Activity>() }
        ll_mall.onClick { startActivity<MallHomeActivity>() }
        ll_order.onClick { startActivity<MyOrder2Activity>() }
        ll_shop.onClick { startActivity<CartListActivity>() }
        ll_balance.onClick { startActivity<MyBalanceActivity>() }
        ll_integral_shop.onClick { startActivity<IntegralShopActivity>() }
        // Asks for confirmation first, and only the positive button hands the number to dialPhone.
        ll_kefu.onClick {
            IOSDialog.getInstance(mActivity)
                    .builder()
                    .setTitle("是否联系客服？")
                    .setMsg("13000000000")
                    .setPositiveButton("确定") { view -> dialPhone("13000000000", this@MyFragment2, view) }
                    .setNegativeButton("取消", null)
                    .show()
        }
        iv_vip.onClick {
            ToastUtils.showShort("敬请期待！")
        }
        iv_sign.onClick {
            // Does not navigate here. It posts a JumpEvent with value 2 to the default EventBus,
            // and a registered subscriber reacts to it.
            EventBus.getDefault().post(JumpEvent(2))
        }
        iv_ai.onClick {
            findUserStatus()
        }
        iv_appoint.onClick {
            findUserInfo()
        }
        iv_dou.onClick {
            ToastUtils.showShort("敬请期待！")
        }
        iv_applets.onClick {
            // Confirms before leaving the app, since the positive button hands control to
            // WXApiUtils.startWXProgram.
            IOSDialog.getInstance(activity)
                    .builder()
                    .setMsg("应用即将打开‘每日跑团’小程序，是否继续")
                    .setPositiveButton("确定"){
                        view ->
                        startMiniProgram(this@MyFragment2,view)
                    }
                    .setNegativeButton("取消", null)
                    .show()
        }

        ll_bank.onClick {
            startActivity<MyCardListActivity>()
        }

        ll_coupon.onClick {
            startActivity<MyCouponActivity>()
        }

        // First load. onResume and onHiddenChanged repeat these two calls so the data stays
        // current.
        getInfo()

        findIsExistUnReadCoupon()
    }

    /*
   * 调用 跳转到拨号app界面
   * */
    private fun dialPhone(phoneNum: String, fragment: MyFragment2, view: View) {
        val intent = Intent()
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        intent.action = Intent.ACTION_DIAL
        intent.data = Uri.parse("tel:" + phoneNum)
        fragment.startActivity(intent)
    }

    /*
    * 调用 小程序的方法
    * */
    private fun startMiniProgram(fragment: MyFragment2, view: View) {

        // Passes the host activity, two identifiers and the page path inside the mini program to
        // open.
        WXApiUtils.startWXProgram(fragment.activity,"YOUR_WX_APP_ID","YOUR_WX_ORIGINAL_ID","pages/login/login")
    }


    /**
     * 判断应用是否安装
     */
    private fun checkAppInstalled(context: Context, pName: String?): Boolean {
        // 获取packagemanager
        if (pName == null || pName.isEmpty()) {
            return false
        }

        val packageManager = context.packageManager
        val installedPackages = packageManager.getInstalledPackages(0)
        if (installedPackages.isEmpty()) {
            return false
        } else {
            for (i in installedPackages.indices) {
                if (pName == installedPackages[i].packageName) {
                    return true
                }
            }
        }

        return false
    }


    private fun findIsExistUnReadCoupon() {
        OkGo.get<String>(AppUrl.findIsExistUnReadCoupon)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var bean = GsonUtil.getBaseBean(response!!.body(), Boolean::class.java)

                        // A non-200 code returns without a message and leaves the marker as it
                        // was.
                        if(bean.code != 200){
                            return
                        }

                        // The data field decides the marker: true shows v_flag and false hides it.
                        if(bean.data){
                            v_flag.visibility = View.VISIBLE
                        }else{
                            v_flag.visibility = View.GONE
                        }

                    }


                })
    }

    private fun findUserStatus(){
        OkGo.get<String>(AppUrl.findUserStatus)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var bean = GsonUtil.getBaseBean(response!!.body(), String::class.java)

                        // Unlike the coupon check, a failed call here is reported to the user with
                        // the server's message.
                        if(bean.code != 200){
                            ToastUtils.showShort(bean.message)
                            return
                        }

                        // Maps the status string to one destination: "1" opens TipsDialogFragment,
                        // "2" opens SelectDialogFragment and "3" starts AuthMsgActivity. Any other
                        // value does nothing.
                        when(bean.data){
                            "1"-> {
                                val tipsDialogFragment = TipsDialogFragment()
                                // Both dialogs are shown through childFragmentManager, so they
                                // belong to this fragment rather than the activity, and both use
                                // the same empty tag.
                                tipsDialogFragment.show(childFragmentManager,"")
                            }
                            "2"->{
                                val selectDialogFragment = SelectDialogFragment()
                                selectDialogFragment.show(childFragmentManager,"")
                            }

                            "3"->{
                                startActivity<AuthMsgActivity>()
                            }
                        }

                    }


                })
    }

    /**
     * 查询个人信息
     */
    private fun findUserInfo() {
        // Controls access to AppointMainActivity. A 200 response with non-null data opens it, a
        // 200 with null data shows a toast, and any other code returns silently.
        OkGo.get<String>(AppUrl.findUserInfo)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val bean = GsonUtil.getBaseBean(response.body(), UserInfoBean::class.java)
                        if (bean.code != 200){
                            return
                        }
                        if (bean.data == null){
                            ToastUtils.showShort("请联系老师开通智能约课~")
                        }else{
                            startActivity<AppointMainActivity>()
                        }
                    }
                })
    }

    /**
     * Hide and show transactions do not trigger onResume, so this refreshes the profile and the
     * coupon marker each time the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getInfo()

            findIsExistUnReadCoupon()
        }
    }

    override fun onResume() {
        // Runs again after any activity opened from this screen closes, so changes made there show
        // up here.
        super.onResume()
        getInfo()
        findIsExistUnReadCoupon()
    }

    /**
     * Fills the header from the homeInfo endpoint.
     */
    private fun getInfo() {
        OkGo.get<String>(AppUrl.homeInfo)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val homeInfoBean =
                                GsonUtil.getBaseBean(response.body(), HomeInfoBean::class.java)

                        // On a non-200 code the server message is shown and the previous values
                        // stay on screen.
                        if (homeInfoBean.code != 200) {
                            ToastUtil.showToast(homeInfoBean.message)
                            return
                        }
                        val bean = homeInfoBean.data
                        // Nothing is shown if the response arrives after the fragment's view is
                        // gone.
                        if (this@MyFragment2.view == null) return
                        // Loads the avatar into iv_logo cropped to a circle, with avatar_no_pic as
                        // the placeholder while loading.
                        Glide.with(requireActivity())
                                .load(bean.imageUrl)
                                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                .placeholder(R.mipmap.avatar_no_pic)
                                .into(iv_logo)
                        tv_name.text = bean.nickName
                        // Masks the characters at indexes 3 to 6: for example 12345678901 becomes
                        // 123****8901. A null mobile sets null text, which shows as empty.
                        tv_phone.text = bean.mobile?.replaceRange(3, 7, "****")?.toString()
                        // Shows the badge for VIP users and hides it otherwise.
                        if(bean.vip==1){
                            tv_vip.visibility  = View.VISIBLE
                        }else{
                            tv_vip.visibility  = View.GONE
                        }
                        // Both counters are written as plain numbers through toString, without
                        // formatting.
                        tv_integral.text = bean.integralCount.toString()
                        tv_dynamic.text = bean.postCount.toString()
                    }

                })
    }
}
