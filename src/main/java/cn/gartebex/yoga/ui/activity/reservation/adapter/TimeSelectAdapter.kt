/*
 * Lists selectable time strings, coloring each by its state so that rows with state 1 stand apart
 * from all others.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherTimeBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TimeSelectAdapter(res: Int, data: MutableList<TeacherTimeBean>) :
        BaseQuickAdapter<TeacherTimeBean, BaseViewHolder>(res, data) {

    override fun convert(holder: BaseViewHolder, item: TeacherTimeBean) {
        holder.setText(R.id.tv_time, item.time)

        // Only state 1 gets color_33; any other value, including 0 or unknown codes, falls to
        // color_bb.
        if (item.state == 1) {
            holder.setTextColor(R.id.tv_time, context.resources.getColor(R.color.color_33))
        } else {
            holder.setTextColor(R.id.tv_time, context.resources.getColor(R.color.color_bb))
        }
    }
}
