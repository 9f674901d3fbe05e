/*
 * Binds each TeacherBean to a booked-course row in a BaseQuickAdapter list. `type` picks the
 * header image and the course-type badge. The course name, time range, teacher, room and studio
 * are set as text, and `status` picks the wording and style of the status label. The adapter keeps
 * no state of its own. BaseQuickAdapter calls convert each time a row is bound, including holders
 * recycled from other rows.
 */
package cn.gartebex.yoga.appointment.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AppointedAdapter(res: Int, data: MutableList<TeacherBean>):BaseQuickAdapter<TeacherBean, BaseViewHolder>(res, data){


    /**
     * Holders are reused, so any view this pass does not touch keeps what an earlier item put
     * there.
     */
    override fun convert(holder: BaseViewHolder, item: TeacherBean) {
        // The teacher image is loaded first as the default. Glide replaces the pending request on
        // the same ImageView, so types 1 and 2 end with the course image, while type 3 and any
        // unmatched type show the teacher image.
        Glide.with(context).load(item.teacherImg)
            .into(holder.getView(R.id.iv_head))
        // Type 1 is a group class, 2 a small class and 3 a private lesson, each with its own badge
        // drawable. Other values leave tv_type unchanged.
        when(item.type){
            1->{
                Glide.with(context).load(item.courseImg)
                    .into(holder.getView(R.id.iv_head))
                holder.setText(R.id.tv_type,"团课")
                holder.setBackgroundResource(R.id.tv_type,R.drawable.rectangle_solid_4577f8_radius_3dp)
            }
            2->{
                Glide.with(context).load(item.courseImg)
                    .into(holder.getView(R.id.iv_head))
                holder.setText(R.id.tv_type,"小班课")
                holder.setBackgroundResource(R.id.tv_type,R.drawable.rectangle_solid_gradient_ff1043_ed2323)
            }
            3->{
                Glide.with(context).load(item.teacherImg)
                    .into(holder.getView(R.id.iv_head))
                holder.setText(R.id.tv_type,"私教课")
                holder.setBackgroundResource(R.id.tv_type,R.drawable.rectangle_solid_ffa24b)

            }
        }
        holder.setText(R.id.tv_course_name,item.courseName)
        // Joins the two times with " - ", so "09:00" and "10:00" give "09:00 - 10:00".
        holder.setText(R.id.tv_course_time,item.startTime+" - "+item.endTime)
        holder.setText(R.id.tv_teach,item.teacherName)
        holder.setText(R.id.tv_room,item.roomName)
        holder.setText(R.id.tv_stu,item.studioName)
        // Statuses 1–6 are booked, cancelled, checked in, queued, not checked in and reviewed.
        // Only 4 uses a stroke drawable with color_4577f8 text; the others pair color_ff text with
        // a solid drawable. Values outside 1–6 set nothing here.
        when(item.status){
            1->{
                holder.setText(R.id.tv_time_or_status,"已预约")
                holder.setTextColor(R.id.tv_time_or_status,context.resources.getColor(R.color.color_ff))
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_solid_4577f8_radius_3dp)
            }
            2->{
                holder.setText(R.id.tv_time_or_status,"已取消")
                holder.setTextColor(R.id.tv_time_or_status,context.resources.getColor(R.color.color_ff))
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_solid_e6_radius_3dp)
            }
            3->{
                holder.setText(R.id.tv_time_or_status,"已签到")
                holder.setTextColor(R.id.tv_time_or_status,context.resources.getColor(R.color.color_ff))
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_solid_ffa24b)
            }
            4->{
                holder.setText(R.id.tv_time_or_status,"已排队")
                holder.setTextColor(R.id.tv_time_or_status,context.resources.getColor(R.color.color_4577f8))
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_stroke_4577f8_radius_3dp)
            }
            5->{
                holder.setText(R.id.tv_time_or_status,"未签到")
                holder.setTextColor(R.id.tv_time_or_status,context.resources.getColor(R.color.color_ff))
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_solid_fe5e51_radius_3dp)
            }
            6->{
                holder.setText(R.id.tv_time_or_status,"已评价")
                holder.setTextColor(R.id.tv_time_or_status,context.resources.getColor(R.color.color_ff))
                holder.setBackgroundResource(R.id.tv_time_or_status,R.drawable.rectangle_solid_7859f8_radius_3dp)
            }
        }

    }
}
