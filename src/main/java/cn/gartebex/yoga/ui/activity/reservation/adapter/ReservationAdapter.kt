/*
 * Binds a booked class row: time span, course, room, teacher, rating, avatar and an action label
 * derived from booking status. The label is reset to "已预约" and made visible before the status
 * switch, so recycled rows never keep an earlier row's text or hidden state. Statuses outside 1 to
 * 4 keep that default.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.widget.ImageView

import androidx.appcompat.widget.AppCompatRatingBar

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lemon.utils.TimeUtils

class ReservationAdapter(res: Int, data: MutableList<TeacherBean>) :
        BaseQuickAdapter<TeacherBean, BaseViewHolder>(res, data) {

    override fun convert(helper: BaseViewHolder, item: TeacherBean) {
        // The start string must match "yyyy-MM-dd HH:mm"; it is shown as "MM月dd日 HH:mm", and the
        // end time is appended unchanged.
        helper.setText(R.id.tv_time, TimeUtils.date2String(TimeUtils.string2Date(item.startTime, "yyyy-MM-dd HH:mm"), "MM月dd日 HH:mm") + " - " + item.endTime)
        helper.setText(R.id.tv_course, item.courseName)
        helper.setText(R.id.tv_venue, item.roomName)
        helper.setText(R.id.tv_title, item.teacherName)
        helper.setText(R.id.tv_booked, item.applyCount.toString())
        helper.setText(R.id.tv_quota, "/" + item.count.toString())
        helper.getView<AppCompatRatingBar>(R.id.rb_rating_bar).rating = item.level
        helper.setText(R.id.tv_reserve, "已预约")
        helper.setGone(R.id.tv_reserve, false)
        when (item.status) {
            /*
             (1：预约 2：取消 3：已上课 4：排队中 5：旷课)
             */
            1 -> helper.setText(R.id.tv_reserve, "已预约")
            2 -> helper.setText(R.id.tv_reserve, "已取消")
            3 -> {
                // After class the label offers a course review, and it is removed from layout once
                // isAppraises is 1.
                helper.setGone(R.id.tv_reserve, if (item.isAppraises == 1) true else false)
                helper.setText(R.id.tv_reserve, "课程评价")
            }
            4 -> helper.setText(R.id.tv_reserve, "已排队")
        }


        // The booked and quota counts written above stay hidden on every row.
        helper.setVisible(R.id.tv_cancel, false)
        helper.setVisible(R.id.tv_booked, false)
        helper.setVisible(R.id.tv_quota, false)

        Glide.with(context)
                .load(item.teacherImg)
                .error(R.drawable.user_default)
                .circleCrop()
                .into(helper.getView<ImageView>(R.id.iv_img))

    }
}
