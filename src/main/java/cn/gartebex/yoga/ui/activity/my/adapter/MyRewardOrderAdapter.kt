/*
 * Binds reward order rows from MyRewardOrderBean. Each row shows a circular avatar that falls back
 * to user_default and the buyer's name. It also shows the order number, product name, time and
 * amount, each prefixed with its Chinese label.
 */
package cn.gartebex.yoga.ui.activity.my.adapter

import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.my.bean.MyRewardOrderBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyRewardOrderAdapter(layoutId: Int, data: MutableList<MyRewardOrderBean>) : BaseQuickAdapter<MyRewardOrderBean, BaseViewHolder>(layoutId, data
) {

    override fun convert(holder: BaseViewHolder, item: MyRewardOrderBean) {
        Glide.with(context).load(item.imageUrl).error(R.drawable.user_default).circleCrop().into(holder.getView<ImageView>(R.id.iv_head))//加载头像
        holder.setText(R.id.tv_coupon_content,item.firstName)//名字
        holder.setText(R.id.tv_order_count,"订单号：${item.num}")//订单号
        holder.setText(R.id.tv_order_name,"订单名称：${item.productName}")//订单名称
        holder.setText(R.id.tv_date,"订单时间：${item.createdDate}")//订单时间
        // The amount is wrapped as 金额, then sum, then 元, so a sum of 9.9 renders as "金额9.9元".
        holder.setText(R.id.tv_order_money,"金额${item.sum}元")//价格
    }
}
