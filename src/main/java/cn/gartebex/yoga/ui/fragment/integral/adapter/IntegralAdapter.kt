/*
 * Shows daily check-in cells, each labelled with its day number and the points it gives, capped at
 * 5. setDay stores how many leading positions count as done and redraws every cell.
 */
package cn.gartebex.yoga.ui.fragment.integral.adapter

import cn.gartebex.yoga.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class IntegralAdapter(res:Int, data:MutableList<Int>):
    BaseQuickAdapter<Int, BaseViewHolder>(res,data) {

    private var day = 0
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setText(R.id.tv_day,"第${item}天")
        // Points equal the day number up to 5: day 3 shows 3 points, and day 7 shows 5.
        if (item < 5){
            holder.setText(R.id.tv_int,"${item}积分")
        }else{
            holder.setText(R.id.tv_int,"5积分")
        }

            // 今日之前
            if (holder.layoutPosition < day){
                // With day set to 3, positions 0, 1 and 2 get the filled background, the check
                // image and light text. The default day of 0 marks none of them.
                holder.setBackgroundResource(R.id.ll_bg,R.drawable.rectangle_solid_ff6c3e_radius_5dp)
                holder.setImageResource(R.id.iv_topImg,R.drawable.hook)
                holder.setTextColorRes(R.id.tv_int,R.color.color_ff)
            // 今日及之后
            }else{
                holder.setBackgroundResource(R.id.ll_bg,R.drawable.rectangle_solid_f5_radius_5dp)
                holder.setImageResource(R.id.iv_topImg,R.drawable.star3)
                holder.setTextColorRes(R.id.tv_int,R.color.color_ff6c3e)
            }
    }

    fun setDay(day:Int){
        this.day = day
        notifyDataSetChanged()
    }
}
