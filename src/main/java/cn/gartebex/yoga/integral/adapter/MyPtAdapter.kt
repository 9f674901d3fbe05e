/*
 * Binds the user's own group-buy orders to rows. The state value picks the status label, its color
 * and which time views show. State 2 waits for the group with a live countdown, state 3 shows the
 * success time and state 4 shows the cancel time. The group size, leader badge, product, prices
 * and chosen spec list are bound the same way for every state.
 */
package cn.gartebex.yoga.integral.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.integral.bean.PtBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyPtAdapter(res: Int, data: MutableList<PtBean>)
    : BaseQuickAdapter<PtBean, BaseViewHolder>(res, data){

    override fun convert(holder: BaseViewHolder, item: PtBean) {

        // Only states 2, 3 and 4 are handled. Any other value touches none of these views, so a
        // recycled row keeps its earlier status.
        when(item.state){
            2 ->{
                holder.setText(R.id.tv_statue,"待成团")
                holder.setTextColorRes(R.id.tv_statue,R.color.color_ff822b)
                // State 2 starts with tv_time hidden and tv_time_h shown. When restTime has run
                // out, the branch below hides tv_time_h again and relabels the row as cancelled.
                holder.setGone(R.id.tv_time,true)
                holder.setGone(R.id.tv_time_h,false)

                // When restTime is zero or below, the row is shown as cancelled. cancelTime goes
                // into the tv_time_rest label itself, because tv_time stays hidden.
                if (item.restTime <= 0){
                    holder.setText(R.id.tv_hour,"00")
                    holder.setText(R.id.tv_minute,"00")
                    holder.setText(R.id.tv_second,"00")
                    holder.setGone(R.id.tv_time_h,true)
                    holder.setText(R.id.tv_time_rest,"取消时间：${item.cancelTime}")
                    holder.setText(R.id.tv_statue,"已取消")
                    holder.setTextColorRes(R.id.tv_statue,R.color.color_88)
                }else{
                    // This uses the same seconds split as the other countdowns: restTime 7384
                    // gives 02, 03 and 04.
                    val hour =String.format("%02d", item.restTime / 3600)
                    holder.setText(R.id.tv_hour,hour)
                    val minute = String.format("%02d", item.restTime / 60 % 60)
                    holder.setText(R.id.tv_minute,minute)
                    val second = String.format("%02d", item.restTime % 60)
                    holder.setText(R.id.tv_second,second)
                    holder.setText(R.id.tv_time_rest,"剩余时间：")
                }
            }
            3 -> {
                holder.setText(R.id.tv_statue,"已成团")
                holder.setTextColorRes(R.id.tv_statue,R.color.color_4c9bf5)
                holder.setText(R.id.tv_time_rest,"成团时间：")
                holder.setText(R.id.tv_time,item.successTime)
                holder.setGone(R.id.tv_time,false)
                holder.setGone(R.id.tv_time_h,true)
            }
            4 -> {
                holder.setText(R.id.tv_statue,"已取消")
                holder.setTextColorRes(R.id.tv_statue,R.color.color_88)
                holder.setText(R.id.tv_time_rest,"取消时间：")
                holder.setText(R.id.tv_time,item.cancelTime)
                holder.setGone(R.id.tv_time,false)
                holder.setGone(R.id.tv_time_h,true)
            }
        }

        holder.setText(R.id.tv_pt,"${item.ptCount}人团")
        if (item.selfFlag){
            holder.setVisible(R.id.tv_pt_tz,true)
        }else{
            holder.setVisible(R.id.tv_pt_tz,false)
        }

        Glide.with(context).load(item.mainPic).into(holder.getView<ImageView>(R.id.iv_shop))

        holder.setText(R.id.tv_shop_name,item.title)
        holder.setText(R.id.tv_price,"￥${item.accountPrice}")
        holder.setText(R.id.tv_old_price,"￥${item.newPrice}")
        val tv = holder.getView<TextView>(R.id.tv_old_price)
        tv.paint.flags = tv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // Joins each spec as key, space, value, space. Size M and color red give "size M color red
        // " with a trailing space, and an empty list gives empty text.
        val payContent = StringBuffer()
        for (specInfo in item.specContentInfoList){
            payContent.append(specInfo.keyName)
            payContent.append(" ")
            payContent.append(specInfo.valueName)
            payContent.append(" ")
        }
        holder.setText(R.id.tv_pay_content,payContent.toString())

    }
}
