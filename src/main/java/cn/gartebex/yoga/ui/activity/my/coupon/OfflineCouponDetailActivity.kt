/*
 * Fills a coupon detail screen from a MyCouponItemBean passed as the parcelable extra "data". It
 * shows the value as an amount or a discount, the name, the spend threshold, the validity, the
 * note, a QR image loaded with Glide, and the check number.
 */
package cn.gartebex.yoga.ui.activity.my.coupon

import android.os.Bundle
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.ui.activity.my.bean.MyCouponItemBean
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_offline_coupon_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class OfflineCouponDetailActivity : BaseActivity() {

    override fun getContentView(): Int = R.layout.activity_offline_coupon_detail

    override fun getStatusBarColor(): Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        tv_title.text = "详情"
        iv_back.onClick { finish() }
    }

    override fun initData() {
        // If the extra is missing, only the title and back button are set and every detail view
        // stays as laid out.
        val bean = intent.getParcelableExtra<MyCouponItemBean>("data")
        bean?.let {
            // 优惠券类型: 1->金额  2->折扣
            if (it.couponType == 1) {
                tv_coupon_price.text = "${it.couponPrice}元"
            } else if (it.couponType == 2) {
                // Any couponType other than 1 or 2 sets no price text.
                tv_coupon_price.text = "${it.couponDiscount}折"
            }
            // 优惠券名称
            tv_coupon_name.text = it.name
            // 优惠券门槛使用金额
            if (it.lineFlag == 2) {
                // Only lineFlag 2 shows a threshold, so minAccount 100 gives "满100元可用"; every
                // other value shows "-".
                tv_coupon_request.text = "满${it.minAccount}元可用"
            } else {
                tv_coupon_request.text = "-"
            }
            // 优惠券有效期类型: 1->天数  其他->有效日期范围
            if (it.expireType == 1) {
                tv_coupon_date.text = "${it.expireDay}天"
            } else {
                // Any expireType other than 1 shows both times exactly as the bean holds them,
                // joined with " - ".
                tv_coupon_date.text = "${it.expireStartTime} - ${it.expireEndTime}"
            }
            // 使用条件/说明
            tv_coupon_note.text = it.note
            Glide.with(this).load(it.qrCodeUrl).into(iv_code)
            // The check number is shown as text in addition to the QR image loaded above.
            tv_code.text = it.checkNo
        }
    }
}
