/*
 * Binds TeacherTimeBean rows as a single time label whose colour depends on `state`.
 */
package cn.gartebex.yoga.appointment.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherTimeBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TimeAdapter(res: Int, data: MutableList<TeacherTimeBean>):BaseQuickAdapter<TeacherTimeBean, BaseViewHolder>(res, data){


    override fun convert(holder: BaseViewHolder, item: TeacherTimeBean) {

        // State 1 gives color_33 and every other value color_999999. Both branches set a colour,
        // so a recycled row never keeps an earlier one.
        if(item.state==1){
            holder.setTextColor(R.id.tv_course_time,context.resources.getColor(R.color.color_33))
        }else{
            holder.setTextColor(R.id.tv_course_time,context.resources.getColor(R.color.color_999999))
        }
        holder.setText(R.id.tv_course_time,item.time)

    }
}
