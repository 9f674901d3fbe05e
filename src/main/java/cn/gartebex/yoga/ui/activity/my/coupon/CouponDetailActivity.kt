/*
 * Shows one coupon passed in the intent extra "data", writing each value into two labels. initView
 * wires the back button and the title. initData chooses the amount text by couponType, the
 * spending condition and accent colour by lineFlag, and the validity text by expireType. If the
 * extra is absent, every label keeps its layout default.
 */
package cn.gartebex.yoga.ui.activity.my.coupon

import android.os.Bundle

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.ui.activity.my.bean.MyCouponItemBean

import kotlinx.android.synthetic.main.activity_coupon_detail.*
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class CouponDetailActivity : BaseActivity() {


    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick {
            finish()
        }
        tv_title.text = "详情"
    }

    override fun initData() {
        val data = intent.getParcelableExtra<MyCouponItemBean>("data")
        data?.run {
            // couponType 1 shows a fixed amount such as "20元", 2 a discount such as "8折"; any
            // other value leaves the amount and type labels untouched.
            if (couponType == 1) {
                tv_discount.text = "${couponPrice}元"
                tv_coupon_price.text = "${couponPrice}元"
                tv_type.text = "定额券"
            } else if(couponType == 2){
                tv_discount.text = "${couponDiscount}折"
                tv_coupon_price.text = "${couponDiscount}折"
                tv_type.text = "折扣券"
            }
            tv_name.text = name
            tv_coupon_name.text = name
            // With lineFlag 1, a minAccount of 100 gives "满100元可用" and color_fd5659; otherwise the
            // condition is blank or "-" and color_12a088 is used.
            if (lineFlag == 1) {
                tv_min_account.text = "满${minAccount}元可用"
                tv_coupon_request.text = "满${minAccount}元可用"
                tv_discount.setTextColorResource(R.color.color_fd5659)
                tv_type.setTextColorResource(R.color.color_fd5659)
            } else {
                tv_min_account.text = ""
                tv_coupon_request.text = "-"
                tv_discount.setTextColorResource(R.color.color_12a088)
                tv_type.setTextColorResource(R.color.color_12a088)
            }
            // expireType 1 shows a day count; any other value shows the start and end times joined
            // by " - ".
            if (expireType == 1) {
                tv_date.text = "有效期：${expireDay}天"
            } else {
                tv_date.text = "有效期：${expireStartTime} - ${expireEndTime}"
            }
            tv_coupon_note.text = note
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_coupon_detail
    }

    override fun getStatusBarColor(): Int {
        return 0
    }


}
