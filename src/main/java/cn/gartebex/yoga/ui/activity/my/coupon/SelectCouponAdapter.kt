/*
 * Binds each MyCouponItemBean to a coupon row, labelling it as fixed-amount or discount by
 * couponType, and registers tv_use as a child click view so taps on it reach the item-child click
 * listener set by SelectCouponDialog.
 */
package cn.gartebex.yoga.ui.activity.my.coupon

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.my.bean.MyCouponItemBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectCouponAdapter(res: Int, data: MutableList<MyCouponItemBean>) : BaseQuickAdapter<MyCouponItemBean, BaseViewHolder>(res, data) {
    init {
        addChildClickViewIds(R.id.tv_use)
    }
    override fun convert(holder: BaseViewHolder, item: MyCouponItemBean) {
        // couponType 1 shows the price in 元, e.g. "30元"; any other value shows the discount in 折.
        if (item.couponType==1) {
            holder.setText(R.id.tv_right_top, "定额券")
            holder.setText(R.id.tv_coupon_price, "${item.couponPrice}元")
        }else{
            holder.setText(R.id.tv_right_top, "折扣券")
            holder.setText(R.id.tv_coupon_price, "${item.couponDiscount}折")
        }
        holder.setText(R.id.tv_coupon_name, item.name)
    }


}
