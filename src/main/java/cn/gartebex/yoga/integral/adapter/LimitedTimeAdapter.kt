/*
 * Binds limited-time offers to rows with an image, name, price and struck-through reference price.
 * Each row then shows either an ended label or a countdown built from restTime.
 */
package cn.gartebex.yoga.integral.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.integral.bean.LimitedTimeShopBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LimitedTimeAdapter(res: Int, data: MutableList<LimitedTimeShopBean>)
    : BaseQuickAdapter<LimitedTimeShopBean, BaseViewHolder>(res, data){

    override fun convert(holder: BaseViewHolder, item: LimitedTimeShopBean) {
        Glide.with(context).load(item.mainPic).into(holder.getView<ImageView>(R.id.iv_shop))
        holder.setText(R.id.tv_shop_name,item.name)
        holder.setText(R.id.tv_price,"￥${item.price}")
        holder.setText(R.id.tv_old_price,"￥${item.newPrice}")
        val tv = holder.getView<TextView>(R.id.tv_old_price)
        tv.paint.flags = tv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // A restTime of zero or less counts as ended, and the countdown text is cleared so a
        // reused row shows no stale time.
        if(item.restTime <= 0){
            holder.setText(R.id.tv_time_rest,"活动已结束")
            holder.setText(R.id.tv_time,"")
        }else{
            holder.setText(R.id.tv_time_rest,"距离结束")
            // restTime is split as seconds, so 3725 gives 01:02:05. Hours are not wrapped, so
            // 90000 gives 25:00:00.
            val hour =String.format("%02d", item.restTime / 3600)
            val minute = String.format("%02d", item.restTime / 60 % 60)
            val second = String.format("%02d", item.restTime % 60)
            holder.setText(R.id.tv_time,"$hour:$minute:$second")
        }


    }
}
