/*
 * Shows the outcome of a coupon verification scan: initData reads what the scanner passed in the
 * intent, puts the check number in tv_code and asks the server for the coupon's details, then
 * either fetch method fills the user, store and coupon views from a CouponDetailBean. The two
 * fetches differ only in their query (one by user login and coupon id, the other by check number)
 * and render the reply the same way. Views are set up in initView before any data arrives, and a
 * reply whose code is not 200 only shows its message as a toast.
 */
package cn.gartebex.yoga.ui.activity.my.coupon

import android.os.Bundle

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.my.bean.CouponDetailBean
import cn.gartebex.yoga.ui.activity.my.bean.QRCodeBean

import com.lemon.myview.IOSDialog
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_qrcode_result.*

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 扫码结果
 */
class QRCodeResultActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {

        setSystemUiMode(5)

        tv_title.text = "核销完成"

        iv_back.onClick {
            finish()
        }

        // Tapping the store line opens a dialog holding its full text, the store names joined by
        // commas, with a single confirm button that just closes it.
        tv_store.onClick {
            IOSDialog.getInstance(this@QRCodeResultActivity)
                    .builder()
                    .setMsg(tv_store.text.toString())
                    .setNegativeButton("确定") { }
                    .show()
        }

    }

    /**
     * Either extra may be present; if both are, both requests run, the check number from "data2"
     * ends up in tv_code, and the views show whichever reply arrives last.
     */
    override fun initData() {
        val data = intent.getParcelableExtra<QRCodeBean>("data")
        val data2 = intent.getStringExtra("data2")
        if (data != null) {
            tv_code.text = data.checkNo
            findCheckedCouponVo(data.userLogin, data.couponId)
        }
        // isNullOrEmpty covers both a missing extra and an empty string, so no request is sent
        // without a check number.
        if (!data2.isNullOrEmpty()) {
            tv_code.text = data2
            findCheckedCouponVoByCheckNo(data2)
        }

    }

    private fun findCheckedCouponVoByCheckNo(checkNo: String) {
        OkGo.get<String>(AppUrl.findCheckedCouponVoByCheckNo)
                .params("checkNo", checkNo)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean =
                                GsonUtil.getBaseBean(response.body(), CouponDetailBean::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        baseBean.data.let {
                            tv_user_name.text = it.firstName
                            tv_phone.text = it.mobile
                            tv_store.text = it.studioNameList.joinToString(separator = ",")
                            tv_coupon_name.text = it.name
                            // couponType is compared as the string "1": a fixed-amount coupon
                            // shows its price, e.g. 50 as "50元", while any other type shows
                            // couponDiscount, e.g. 8.5 as "8.5折".
                            if (it.couponType == "1") {
                                tv_coupon_price.text = "${it.couponPrice}元"
                            } else {
                                tv_coupon_price.text = "${it.couponDiscount}折"
                            }
                            // The minimum-spend line is written only when lineFlag is 2, e.g.
                            // minAccount 100 gives "满100元可用"; otherwise tv_coupon_request keeps
                            // whatever the layout gives it.
                            if (it.lineFlag==2){
                                tv_coupon_request.text = "满${it.minAccount}元可用"
                            }
                            tv_coupon_note.text = it.note


                        }
                    }
                })
    }

    /**
     * Same rendering as findCheckedCouponVoByCheckNo, but the coupon is found by the user login
     * and coupon id from the scanned QRCodeBean.
     */
    private fun findCheckedCouponVo(userLogin: String, couponId: Int) {
        OkGo.get<String>(AppUrl.findCheckedCouponVo)
                .params("userLogin", userLogin)
                .params("couponId", couponId)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean =
                                GsonUtil.getBaseBean(response.body(), CouponDetailBean::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        baseBean.data.let {
                            tv_user_name.text = it.firstName
                            tv_phone.text = it.mobile
                            tv_store.text = it.studioNameList.joinToString(separator = ",")
                            tv_coupon_name.text = it.name
                            if (it.couponType == "1") {
                                tv_coupon_price.text = "${it.couponPrice}元"
                            } else {
                                tv_coupon_price.text = "${it.couponDiscount}折"
                            }
                            if (it.lineFlag==2){
                                tv_coupon_request.text = "满${it.minAccount}元可用"
                            }
                            tv_coupon_note.text = it.note


                        }
                    }
                })
    }

    override fun getContentView(): Int {

        return R.layout.activity_qrcode_result
    }

    override fun getStatusBarColor(): Int {
        return 0
    }
}
