/*
 * Binds each CalendarBean to a calendar cell, showing its day of month and weekday label. It
 * styles the cell by state: today is outlined, and a selected day gets a filled background and
 * white bottom bar.
 */
package cn.gartebex.yoga.appointment.widget.adapter

import android.view.View
import android.widget.LinearLayout

import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.widget.bean.CalendarBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * desc:时间适配器
 */
class CalenderAdapter(res: Int,datas:MutableList<CalendarBean>) : BaseQuickAdapter<CalendarBean, BaseViewHolder>(res, datas) {
    override fun convert(holder: BaseViewHolder, item: CalendarBean) {
        // Shows the third dash-separated part of day, so a value shaped year-month-day displays
        // just the day; fewer than three parts throws.
        holder.setText(R.id.tv_day, item.day.split("-")[2])
        holder.setText(R.id.tv_week, item.week)
        val ll_root = holder.getView<LinearLayout>(R.id.ll_root)
        val v_bottom = holder.getView<View>(R.id.v)
        ll_root.isSelected = item.selected
        // Matches the literal weekday label "今天", not a date comparison.
        if (item.week == "今天")
            ll_root.background =
                context.getDrawable(R.drawable.rectangle_solid_f8_stroke_4577f8_radius_3dp)
        else
            ll_root.background =
                context.getDrawable(R.drawable.rectangle_solid_f8_radius_3dp)
        // Reset on every bind because recycled holders may still carry the selected styling.
        v_bottom.background =
            context.getDrawable(R.drawable.rectangle_solid_33)
        // Applied last so selection overrides the today outline.
        if (item.selected){
            ll_root.background =
                context.getDrawable(R.drawable.rectangle_solid_4577f8)
            v_bottom.background =
                context.getDrawable(R.drawable.rectangle_solid_ff)
        }
    }

}
