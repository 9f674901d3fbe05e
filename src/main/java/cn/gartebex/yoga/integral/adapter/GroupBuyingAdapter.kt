/*
 * Binds group-buy products to list rows. Each row shows a center-cropped image with 5dp rounded
 * corners, the group size, title, subtitle, group price, a struck-through reference price and the
 * number sold.
 */
package cn.gartebex.yoga.integral.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.integral.bean.PinTuanShopBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lemon.utils.SizeUtils

class GroupBuyingAdapter(res: Int, data: MutableList<PinTuanShopBean>)
    : BaseQuickAdapter<PinTuanShopBean, BaseViewHolder>(res, data){

    override fun convert(holder: BaseViewHolder, item: PinTuanShopBean) {
        val tv = holder.getView<TextView>(R.id.tv_old_price)
        // OR-ing the flag keeps the paint's other flags, so setting it again on a recycled view
        // changes nothing.
        tv.paint.flags = tv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        Glide.with(context).load(item.mainPic).transform(CenterCrop(),RoundedCorners(SizeUtils.dp2px(5f))).into(holder.getView<ImageView>(R.id.iv_shop))
        // Example: ptCount 3 gives "3人团".
        holder.setText(R.id.tv_pt_tz,"${item.ptCount}人团")
        holder.setText(R.id.tv_shop_name,item.title)
        holder.setText(com.lzy.ninegrid.R.id.tv_content,item.subTitle)
        holder.setText(R.id.tv_price,"￥${item.ptPrice}")
        // The struck-through view shows newPrice, while tv_price shows ptPrice. For example,
        // ptPrice 59 and newPrice 99 give "￥59" next to a struck "￥99".
        tv.text = "￥${item.newPrice}"
        holder.setText(R.id.tv_pt,"已团${item.salesNum}件")
    }
}
