/*
 * Lists reward-givers from ShareBuyUserInfo. Each row shows a circular avatar with a fallback
 * image, the name, the amount with a yuan suffix and a VIP badge.
 */
package cn.gartebex.yoga.ui.activity.my.adapter

import android.view.View
import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.my.bean.ShareBuyUserInfo

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 我的打赏
 */
class MyRewardAdapter(layoutId: Int, data: MutableList<ShareBuyUserInfo>) : BaseQuickAdapter<ShareBuyUserInfo, BaseViewHolder>(layoutId, data
) {

    override fun convert(holder: BaseViewHolder, item: ShareBuyUserInfo) {
        Glide.with(context).load(item.imageUrl).error(R.drawable.user_default).circleCrop().into(holder.getView<ImageView>(R.id.iv_head))//加载头像
        holder.setText(R.id.tv_coupon_content,item.firstName)//名字
        holder.setText(R.id.tv_order_money,"${item.singleTotalMoney}元")//金额
        val ivVIP = holder.getView<ImageView>(R.id.iv_vip)//VIP标识
        // A vip value of 1 shows the badge and any other value hides it with GONE. Both cases are
        // set because holders are recycled.
        if (item.vip == 1){
            ivVIP.visibility = View.VISIBLE
        }else{
            ivVIP.visibility = View.GONE
        }
    }
}
