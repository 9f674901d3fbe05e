/*
 * Binds RecordBeans rows for a course-history list. `type` picks the image source and badge, then
 * the course name, start time, teacher and studio are set as text. `status` picks the label text
 * and background. The label's text colour is never set here, so it comes from the layout or from a
 * recycled row.
 */
package cn.gartebex.yoga.appointment.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.bean.RecordBeans

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyRecordAdapter(res: Int, data: MutableList<RecordBeans>):BaseQuickAdapter<RecordBeans, BaseViewHolder>(res, data){


    override fun convert(holder: BaseViewHolder, item: RecordBeans) {

        // Types 1 and 2 use the course image and 3 the teacher image. Any other type loads no
        // image and leaves the badge untouched.
        when(item.type){
            1->{
                Glide.with(context).load(item.courseImg).into(holder.getView(R.id.iv_head))
                holder.setText(R.id.tv_type,"团课")
                holder.setBackgroundResource(R.id.tv_type,R.drawable.rectangle_solid_4577f8_radius_3dp)
            }
            2->{
                Glide.with(context).load(item.courseImg).into(holder.getView(R.id.iv_head))
                holder.setText(R.id.tv_type,"小班课")
                holder.setBackgroundResource(R.id.tv_type,R.drawable.rectangle_solid_gradient_ff1043_ed2323)
            }
            3->{
                Glide.with(context).load(item.teacherImg).into(holder.getView(R.id.iv_head))
                holder.setText(R.id.tv_type,"私教课")
                holder.setBackgroundResource(R.id.tv_type,R.drawable.rectangle_solid_ffa24b)

            }
        }
        holder.setText(R.id.tv_course_name,item.courseName)
        // Only the start time is shown, with no end time.
        holder.setText(R.id.tv_course_time,item.startTime)
        holder.setText(R.id.tv_teach,item.teacherName)
        holder.setText(R.id.tv_stu,item.studioName)
        // Uses the same six statuses as the booked list, but 4 (queued) and 6 (reviewed) share the
        // rectangle_solid_7859f8_radius_3dp background.
        when(item.status){
            1->{
                holder.setText(R.id.tv_time_or_status,"已预约")
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_solid_4577f8_radius_3dp)
            }
            2->{
                holder.setText(R.id.tv_time_or_status,"已取消")
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_solid_e6_radius_3dp)
            }
            3->{
                holder.setText(R.id.tv_time_or_status,"已签到")
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_solid_ffa24b)
            }
            4->{
                holder.setText(R.id.tv_time_or_status,"已排队")
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_solid_7859f8_radius_3dp)
            }
            5->{
                holder.setText(R.id.tv_time_or_status,"未签到")
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_solid_fe5e51_radius_3dp)
            }
            6->{
                holder.setText(R.id.tv_time_or_status,"已评价")
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_solid_7859f8_radius_3dp)
            }
        }
    }
}
