/*
 * Binds TeacherBean rows in a bookable-class list: course image, name, time range, teacher,
 * booked-over-capacity count and rating. It then sets a type badge and a booking label whose style
 * also recolours the count. The first bind of each tv_type view stores that view's starting
 * background as a tag. Type 3 rows later restore from that tag, so a view recycled from a type 1
 * or 2 row does not keep a coloured drawable.
 */
package cn.gartebex.yoga.appointment.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RatingBar

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LeagueAdapter(res: Int, data: MutableList<TeacherBean>):BaseQuickAdapter<TeacherBean, BaseViewHolder>(res, data){


    override fun convert(holder: BaseViewHolder, item: TeacherBean) {
        Glide.with(context).load(item.courseImg).into(holder.getView(R.id.iv_head))
        holder.setText(R.id.tv_course_name,item.courseName)
        holder.setText(R.id.tv_course_time,item.startTime+" - "+item.endTime)
        holder.setText(R.id.tv_teach,item.teacherName)
        // Shows applyCount over count, e.g. 8 and 10 become "8/10".
        holder.setText(R.id.tv_book_num,item.applyCount.toString()+"/"+item.count)
        // `rating` takes a Float, so `level` is assigned as is with no scaling.
        holder.getView<RatingBar>(R.id.rBar).rating=item.level
        val typeView = holder.getView<View>(R.id.tv_type)
        // Runs before the badge switch so the tag holds the layout's background, not one set for
        // an earlier type. With no background, Unit is stored: the tag is then non-null and never
        // retaken, and the later cast yields null, so type 3 clears the background.
        if (typeView.getTag(R.id.tv_type) == null) typeView.setTag(R.id.tv_type, typeView.background?.constantState ?: Unit)
        when(item.type){
            1->{
                holder.setText(R.id.tv_type,"团课")
                holder.setBackgroundResource(R.id.tv_type,R.drawable.rectangle_solid_4577f8_radius_3dp)
            }
            2->{
                holder.setText(R.id.tv_type,"小班课")
                holder.setBackgroundResource(R.id.tv_type,R.drawable.rectangle_solid_gradient_ff1043_ed2323)
            }
            3->{
                holder.setText(R.id.tv_type,"私教课")
                // newDrawable builds a fresh Drawable from the cached state rather than reusing
                // the Drawable of another row.
                typeView.background = (typeView.getTag(R.id.tv_type) as? Drawable.ConstantState)?.newDrawable(context.resources)
            }
        }
        // Status 1 is open for booking and is full once applyCount >= count. At 10/10 the count is
        // filled and the label reads "排队"; at 8/10 the count is outlined and the label reads "预约".
        // Statuses 3 and 4 share one grey style and differ only in text. Any other status sets
        // nothing.
        when(item.status){
            1->{
                if(item.applyCount>=item.count){
                    holder.setBackgroundResource(R.id.tv_book_num,R.drawable.rectangle_solid_4577f8_radius_3dp)
                    holder.setTextColor(R.id.tv_book_num,context.resources.getColor(R.color.color_ff))
                    holder.setText(R.id.tv_statue,"排队")
                    holder.setBackgroundResource(R.id.tv_statue,R.drawable.rectangle_solid_f8_stroke_4577f8_radius_lb_tr_3dp)
                    holder.setTextColor(R.id.tv_statue,context.resources.getColor(R.color.color_4577f8))
                }else{
                    holder.setTextColor(R.id.tv_book_num,context.resources.getColor(R.color.color_4577f8))
                    holder.setBackgroundResource(R.id.tv_book_num,R.drawable.rectangle_solid_f8_stroke_4577f8_radius_3dp)
                    holder.setText(R.id.tv_statue,"预约")
                    holder.setTextColor(R.id.tv_statue,context.resources.getColor(R.color.color_ff))
                    holder.setBackgroundResource(R.id.tv_statue,R.drawable.rectangle_solid_4577f8_radius_lb_rt_3dp)
                }
            }
            3->{
                holder.setTextColor(R.id.tv_book_num,context.resources.getColor(R.color.color_88))
                holder.setBackgroundResource(R.id.tv_book_num,R.drawable.rectangle_stoke_88_radius_3dp)
                holder.setText(R.id.tv_statue,"停课")
                holder.setTextColor(R.id.tv_statue,context.resources.getColor(R.color.color_ff))
                holder.setBackgroundResource(R.id.tv_statue,R.drawable.rectangle_solid_e6_radius_3dp)
            }
            4->{
                holder.setTextColor(R.id.tv_book_num,context.resources.getColor(R.color.color_88))
                holder.setBackgroundResource(R.id.tv_book_num,R.drawable.rectangle_stoke_88_radius_3dp)
                holder.setText(R.id.tv_statue,"过期")
                holder.setTextColor(R.id.tv_statue,context.resources.getColor(R.color.color_ff))
                holder.setBackgroundResource(R.id.tv_statue,R.drawable.rectangle_solid_e6_radius_3dp)
            }
        }
    }
}
