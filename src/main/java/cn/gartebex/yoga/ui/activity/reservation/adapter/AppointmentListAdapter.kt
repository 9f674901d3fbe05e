/*
 * Binds teacher session rows: avatar, time, teacher, course, room, rating, booked count against
 * capacity, and a reserve button styled by status. setDate stores one date prefix that every row
 * puts before its start and end time, so calling it rebinds the whole list.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatRatingBar
import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AppointmentListAdapter(res: Int, data: MutableList<TeacherBean>) :
        BaseQuickAdapter<TeacherBean, BaseViewHolder>(res, data) {
    /**
     * Stays empty until setDate receives a date in three dash-separated parts; it is put before
     * each row's time.
     */
    var dates : String = ""

    fun setDate(date: String) {
        // For example, "x-05-07" splits into three parts and becomes "05月07日", with the first part
        // dropped. Any other part count clears the prefix.
        val list = date.split("-")
        dates = if (list.size == 3) {
            list[1] + "月" + list[2] + "日"
        } else {
            ""
        }
        // Every row shows the prefix, so all rows are rebound rather than a single item.
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder, item: TeacherBean) {
        Glide.with(context).load(item.teacherImg).circleCrop().into(helper.getView<ImageView>(R.id.iv_avatar))
        helper.setText(R.id.tv_time, dates+" "+item.startTime+"-"+item.endTime)
        helper.setText(R.id.tv_name, item.teacherName)
        helper.setText(R.id.tv_course_name, item.courseName)
        helper.setText(R.id.tv_place_name, item.roomName)
        helper.getView<AppCompatRatingBar>(R.id.rb_rate).rating = item.level
        helper.setText(R.id.tv_booked, item.applyCount.toString())
        // A session counts as full when bookings reach or exceed capacity. For example, 20 booked
        // with a count of 20 shows "/20" plus the full marker.
        if (item.applyCount >= item.count) {
            helper.setText(R.id.tv_seat, "/"+item.count.toString()+" (已满)")
        } else {
            helper.setText(R.id.tv_seat, "/"+item.count)
        }

        // Label and colour are reset before the status branch because rows are recycled. Statuses
        // other than 1, 3 and 4 keep these defaults along with whatever background the recycled
        // view last had.
        helper.setText(R.id.tv_reserve, "预约")
        helper.setTextColor(R.id.tv_reserve, context.getColor(R.color.color_ff))

        // Status 1 hides the state text and gives the reserve button its active background.
        // Statuses 3 and 4 set grey text, a light background and their own labels.
        when(item.status) {
            1 -> {
                helper.setVisible(R.id.tv_state, false)
                helper.setBackgroundResource(R.id.tv_reserve, R.drawable.rectangle_solid_0ba2f4_radius_12dp)
            }
            3 -> {
                helper.setVisible(R.id.tv_state, false)
                helper.setText(R.id.tv_state, "停课中")
                helper.setText(R.id.tv_reserve, "停课中")
                helper.setTextColor(R.id.tv_reserve, context.getColor(R.color.color_55))
                helper.setBackgroundResource(R.id.tv_reserve, R.drawable.rectangle_solid_efeff4_radius_12dp)
            }
            4 -> {
                helper.setVisible(R.id.tv_state, false)
                helper.setText(R.id.tv_state, "已过期")
                helper.setText(R.id.tv_reserve, "过期")
                helper.setTextColor(R.id.tv_reserve, context.getColor(R.color.color_55))
                helper.setBackgroundResource(R.id.tv_reserve, R.drawable.rectangle_solid_efeff4_radius_12dp)
            }
        }

    }
}
