/*
 * Binds calendar day cells showing the weekday, the day number and the month with a month suffix,
 * and highlights the cell whose bean has isSelected set. Selection is read from the bean, so
 * callers change the flag and refresh the affected items to move the highlight.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.CalendarBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CalendarAdapter(res: Int, data: MutableList<CalendarBean>): BaseQuickAdapter<CalendarBean, BaseViewHolder>(res, data) {
    override fun convert(helper: BaseViewHolder, item: CalendarBean) {
        helper.setText(R.id.tv_week, item.week)
        helper.setText(R.id.tv_day, item.day)
        helper.setText(R.id.tv_month, "${item.month}月")
        // Both branches set the background and all three text colours, so a recycled cell never
        // keeps the previous item's highlight.
        if (item.isSelected) {
            helper.setBackgroundResource(R.id.ll_root, R.drawable.rectangle_solid_3ec3a6_radius_5dp)
            helper.setTextColor(R.id.tv_week, context.getColor(R.color.color_ff))
            helper.setTextColor(R.id.tv_day, context.getColor(R.color.color_ff))
            helper.setTextColor(R.id.tv_month, context.getColor(R.color.color_ff))
        } else {
            helper.setBackgroundResource(R.id.ll_root, R.drawable.rectangle_solid_f3_radius_5dp)
            helper.setTextColor(R.id.tv_week, context.getColor(R.color.color_33))
            helper.setTextColor(R.id.tv_day, context.getColor(R.color.color_00))
            helper.setTextColor(R.id.tv_month, context.getColor(R.color.color_33))
        }
    }

}
