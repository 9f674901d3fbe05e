/*
 * Renders coupon cards from MyCouponItemBean in three passes per bind. The coupon type picks the
 * amount text and label, and the threshold flag picks the background and accent palette. The state
 * then sets the action button text and validity line, and greys the card for used or expired
 * coupons. The state pass overwrites styling set by the threshold pass, so these steps must keep
 * this order.
 */
package cn.gartebex.yoga.ui.activity.my.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.my.bean.MyCouponItemBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyCouponAdapter(layoutId: Int, data: MutableList<MyCouponItemBean>) : BaseQuickAdapter<MyCouponItemBean, BaseViewHolder>(layoutId, data) {

    init {
        // Taps on the action button go to the adapter's child click listener together with the
        // item position.
        addChildClickViewIds(R.id.tv_use)
    }


    /**
     * couponType  1.定额券
     *             2.折扣券
     * lineFlag    1.无门槛 其他.有门槛
     * state       1未使用
     *             2已使用
     *             3.已过期
     *             4.未领取
     */
    override fun convert(holder: BaseViewHolder, item: MyCouponItemBean) {
        //优惠券类型
        if (item.couponType == 1){
            // A fixed-amount coupon shows its price with a yuan suffix, so couponPrice 20 gives
            // "20元". A discount coupon instead shows couponDiscount with a 折 suffix.
            holder.setText(R.id.tv_coupon_money, "${item.couponPrice}元")
            holder.setText(R.id.tv_coupon_origin, "定额券")
        }else if (item.couponType == 2){
            holder.setText(R.id.tv_coupon_money, "${item.couponDiscount}折")
            holder.setText(R.id.tv_coupon_origin, "折扣券")
        }

        holder.setText(R.id.tv_coupon_content, item.name)

        //是否有门槛
        if (item.lineFlag == 1){//无门槛
            holder.setText(R.id.tv_coupon_discount, "")
            holder.setImageResource(R.id.iv_bg, R.drawable.coupon_bg2)
            holder.setTextColorRes(R.id.tv_coupon_money, R.color.color_fd5659)
            holder.setTextColorRes(R.id.tv_coupon_origin, R.color.color_fd5659)
            holder.setBackgroundResource(R.id.tv_use, R.drawable.rectangle_solid_fd5659_radius_15dp)
        }else{//有门槛
            // The threshold line embeds minAccount, so minAccount 100 renders as "满100元可用".
            holder.setText(R.id.tv_coupon_discount, "满${item.minAccount}元可用")
            holder.setImageResource(R.id.iv_bg, R.drawable.coupon_bg1)
            holder.setTextColorRes(R.id.tv_coupon_money, R.color.color_12a088)
            holder.setTextColorRes(R.id.tv_coupon_origin, R.color.color_12a088)
            holder.setBackgroundResource(R.id.tv_use, R.drawable.rectangle_solid_12a088_radius_15dp)
        }

        // These three texts are reset to the dark color on every bind because a recycled holder
        // may still carry the grey set for a used or expired card.
        holder.setTextColorRes(R.id.tv_coupon_content, R.color.color_33)
        holder.setTextColorRes(R.id.tv_coupon_discount, R.color.color_33)
        holder.setTextColorRes(R.id.tv_validity_time, R.color.color_33)

        when(item.state){
            //未使用
            1 -> {
                holder.setText(R.id.tv_use, "立即使用")
                // For an unused coupon, relative expiry shows restCount as the day count.
                if (item.expireType == 1){//领券后N天过期
                    holder.setText(R.id.tv_validity_time, "有效期：${item.restCount}天")
                }else{//固定时间过期
                    holder.setText(R.id.tv_validity_time, "有效期：${item.expireStartTime} - ${item.expireEndTime}")
                }
            }
            //已使用
            2 -> {
                // Used cards replace the threshold background and accent colors chosen above with
                // the grey set, and blank the validity line.
                holder.setText(R.id.tv_use, "已使用")
                holder.setImageResource(R.id.iv_bg, R.drawable.coupon_bg3)
                holder.setTextColorRes(R.id.tv_coupon_money, R.color.color_b9)
                holder.setTextColorRes(R.id.tv_coupon_origin, R.color.color_b9)
                holder.setTextColorRes(R.id.tv_coupon_content, R.color.color_b9)
                holder.setTextColorRes(R.id.tv_coupon_discount, R.color.color_b9)
                holder.setTextColorRes(R.id.tv_validity_time, R.color.color_b9)
                holder.setBackgroundResource(R.id.tv_use, R.drawable.rectangle_solid_b9_radius_15dp)
                holder.setText(R.id.tv_validity_time, "")
            }
            //已过期
            3 -> {
                // Uses the same grey styling as the used state; only the button label differs.
                holder.setText(R.id.tv_use, "已过期")
                holder.setImageResource(R.id.iv_bg, R.drawable.coupon_bg3)
                holder.setTextColorRes(R.id.tv_coupon_money, R.color.color_b9)
                holder.setTextColorRes(R.id.tv_coupon_origin, R.color.color_b9)
                holder.setTextColorRes(R.id.tv_coupon_content, R.color.color_b9)
                holder.setTextColorRes(R.id.tv_coupon_discount, R.color.color_b9)
                holder.setTextColorRes(R.id.tv_validity_time, R.color.color_b9)
                holder.setBackgroundResource(R.id.tv_use, R.drawable.rectangle_solid_b9_radius_15dp)
                holder.setText(R.id.tv_validity_time, "")
            }
            //未领取
            4 -> {
                //立即领取
                holder.setText(R.id.tv_use, "立即领取")
                // For an unclaimed coupon the day count comes from expireDay rather than
                // restCount.
                if (item.expireType == 1){//领取后固定天数
                    holder.setText(R.id.tv_validity_time, "有效期：${item.expireDay}天")
                }else{//固定时间
                    holder.setText(R.id.tv_validity_time, "有效期：${item.expireStartTime} - ${item.expireEndTime}")
                }
            }
        }
    }
}
