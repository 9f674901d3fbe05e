/*
 * Binds customer rows from MyCustomerBean. Each row shows a circular avatar with a fallback image,
 * labelled profile fields, and order count and total. It also shows a VIP badge and a rank icon
 * chosen from the level field.
 */
package cn.gartebex.yoga.ui.activity.my.adapter

import android.view.View
import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.my.bean.MyCustomerBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyCustomerAdapter(layoutId: Int, data: MutableList<MyCustomerBean>) : BaseQuickAdapter<MyCustomerBean, BaseViewHolder>(layoutId, data
) {

    override fun convert(helper: BaseViewHolder, item: MyCustomerBean) {
        // If the avatar URL fails to load, Glide shows user_default in its place.
        Glide.with(context).load(item.imageUrl).circleCrop().error(R.drawable.user_default).into(helper.getView<ImageView>(R.id.iv_head))
        helper.setText(R.id.tv_coupon_content, "昵称：${item.firstName}")
        helper.setText(R.id.tv_phone, "注册手机号：${item.mobile}")
        helper.setText(R.id.tv_date, "注册时间：${item.createdDate}")
        helper.setText(R.id.tv_order_count, "订单数：${item.totalCount}")
        helper.setText(R.id.tv_order_money, "成交额：${item.totalMoney}")

        val ivVIP = helper.getView<ImageView>(R.id.iv_vip)

        if (item.vip == 1){
            // GONE removes the badge's space from the layout. Both branches are set because
            // holders are recycled.
            ivVIP.visibility = View.VISIBLE
        }else{
            ivVIP.visibility = View.GONE
        }


        // 平价官等级 0.普通客户 1.初级平价官 2.中级平价官 3.高级平价官
        // 0.普通客户
        var resId = R.drawable.normal_customer
        // Any level other than 1 to 3, including 0, keeps the normal-customer drawable; for
        // example, pjgLevel 2 loads middle_pjg.
        when(item.pjgLevel){
            1 -> resId = R.drawable.junior_pjg
            2 -> resId = R.drawable.middle_pjg
            3 -> resId = R.drawable.high_pjg
        }
        Glide.with(context).load(resId).into(helper.getView<ImageView>(R.id.iv_rank))

    }
}
