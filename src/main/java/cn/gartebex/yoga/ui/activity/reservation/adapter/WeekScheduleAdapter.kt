/*
 * Feeds a spreadsheet-style weekly timetable. The top header shows each column's date and week,
 * and the left header shows each row's time. Each cell holds one class slot, or an empty slot
 * whose courseTableId is 0. A cell bind writes text, colors and background in a fixed order where
 * later steps override earlier ones: empty or filled content first, then the slot's own color,
 * then expiry or booking state. A tap on a still-open slot starts AppointmentActivity with that
 * slot's id, the column's dates and the studio id.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.activity.AppointmentActivity
import cn.gartebex.yoga.ui.activity.reservation.bean.ColTitle
import cn.gartebex.yoga.ui.activity.reservation.bean.CourseTableContentVo
import cn.gartebex.yoga.ui.activity.reservation.bean.RowTitle
import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter

import com.lemon.utils.SizeUtils

import org.jetbrains.anko.startActivity

class WeekScheduleAdapter(val context: Context, val studioid: Int) :
        BaseExcelPanelAdapter<RowTitle, ColTitle, CourseTableContentVo>(context) {

    override fun onCreateCellViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent!!.context).inflate(R.layout.adapter_week_schedule, parent, false)
        return CellHolder(inflate)
    }

    override fun onBindCellViewHolder(holder: RecyclerView.ViewHolder?, verticalPosition: Int, horizontalPosition: Int) {
        // All eight radii, x and y for each of the four corners, are 3dp, giving a rounded fill.
        // Its paint color is set later, either by the slot color or by the expired gray.
        val corner = SizeUtils.dp2px(3f).toFloat()
        val outerRadii = floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner)
        val r = RoundRectShape(outerRadii, null, null)
        val s = ShapeDrawable(r)

        // Bordered drawable used as the background of empty slots.
        val shape = context.getDrawable(R.drawable.rectangle_stroke_d4)
        val majorItem = getMajorItem(verticalPosition, horizontalPosition)
        val topItem = getTopItem(horizontalPosition)

        if (holder is CellHolder) {
            // Every text field is written in both branches because cell holders are reused across
            // positions.
            if (majorItem.courseTableId == 0) {
                holder.root.background = shape
                holder.name.setText("")
                holder.state.setText("")
                holder.time.setText("")
                holder.course.setText("")
            } else {
                holder.root.background = null
                holder.course.setText(majorItem.courseName)
                holder.time.setText("${majorItem.startTime}-${majorItem.endTime}")
                holder.name.setText(majorItem.userName)
            }


            var color = majorItem.color
            // Only colors starting with "#" are tried; a parse failure keeps whatever background
            // the previous step set.
            if (color?.startsWith("#") == true) {

                try {
                    s.paint.color = Color.parseColor(color)
                    holder.root.background = s
                } catch (e: Exception) {
                    // an unparsable color keeps the current background
                }
            }


            // Expiry wins over the slot color: the same rounded drawable is repainted gray, and
            // all texts turn color_55.
            if (majorItem.expire == true) {

                s.paint.color = Color.parseColor("#F3F4F6")

                holder.state.setText("已过期")
                holder.state.background = null


                holder.root.background = s
                holder.name.setTextColor(context.getColor(R.color.color_55))
                holder.state.setTextColor(context.getColor(R.color.color_55))
                holder.time.setTextColor(context.getColor(R.color.color_55))
                holder.course.setTextColor(context.getColor(R.color.color_55))

                holder.status.visibility = View.GONE


            } else {
                holder.name.setTextColor(context.getColor(R.color.color_ff))
                holder.time.setTextColor(context.getColor(R.color.color_ff))
                holder.course.setTextColor(context.getColor(R.color.color_ff))
                // Label priority, where the last write wins: full or open first, then cleared for
                // empty slots, then "暂不可约" for status 3 or 4. For example, hasFull true with
                // status 4 ends as "暂不可约".
                if (majorItem.hasFull == true){
                    holder.state.setText("已约满")
                    holder.state.setTextColor(context.getColor(R.color.color_ff))
                    holder.state.background = null
                }else{
                    holder.state.setText("可预约")
                    holder.state.setTextColor(context.getColor(R.color.color_3ec3a6))
                    holder.state.background = context.getDrawable(R.drawable.rectangle_solid_ff_radius_3dp)
                }

                if (majorItem.courseTableId == 0) {
                    holder.state.setText("")
                    holder.state.setTextColor(context.getColor(R.color.color_ff))
                    holder.state.background = null

                }
                // Only status 3 shows the extra status view; status 4 changes the label but keeps
                // that view gone.
                if (majorItem.status == 3) {
                    holder.status.visibility = View.VISIBLE
                    holder.state.setText("暂不可约")
                    holder.state.setTextColor(context.getColor(R.color.color_ff))
                    holder.state.background = null

                } else {
                    holder.status.visibility = View.GONE
                    if (majorItem.status == 4) {
                        holder.state.setText("暂不可约")
                        holder.state.setTextColor(context.getColor(R.color.color_ff))
                        holder.state.background = null
                    }
                }

            }


            // The listener captures this bind's items. A tap passes only when expire and hasFull
            // are both explicitly false, the status is neither 3 nor 4, and courseTableId is not
            // 0. These are exactly the cells labeled "可预约".
            holder.root.setOnClickListener {
                if (majorItem.expire == false &&
                        majorItem.hasFull == false &&
                        majorItem.status != 3 &&
                        majorItem.status != 4 &&
                        majorItem.courseTableId != 0) {

                    // Extras: "data" is the course table id, "date" is the column's dates value,
                    // and "id" is the studio id passed to this adapter.
                    context.startActivity<AppointmentActivity>("data" to majorItem.courseTableId, "date" to topItem.dates, "id" to studioid)
                }
            }

        }
    }

    override fun onCreateTopViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TopHolder(LayoutInflater.from(parent.context).inflate(R.layout.room_status_top_header_item, parent, false))
    }

    /**
     * The column header shows the top item's date and week texts.
     */
    override fun onBindTopViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val topItem = getTopItem(position)

        if (holder is TopHolder) {
            holder.date.setText(topItem.date)
            holder.week.setText(topItem.week)
        }
    }

    override fun onCreateLeftViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        return LeftHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.room_status_left_header_item, parent, false))
    }

    override fun onBindLeftViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        // The row header shows only the left item's time.
        val leftItem = getLeftItem(position)

        if (holder is LeftHolder) {

            holder.time.setText(leftItem.time)

        }

    }

    /**
     * Corner view above the row headers and left of the column headers; it has no data to bind.
     */
    override fun onCreateTopLeftView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.room_status_left_top_header_item, null)
        return view
    }

}
