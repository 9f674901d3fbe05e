/*
 * Holds the views of one grid cell, looked up once when the holder is created, so binding code can
 * set course, time, name and two status texts without repeated searches.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R

class CellHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val root: FrameLayout = itemView.findViewById(R.id.fl_root)
    val course: TextView = itemView.findViewById(R.id.tv_course_name)
    val time: TextView = itemView.findViewById(R.id.tv_time)
    val name: TextView = itemView.findViewById(R.id.tv_name)
    val state: TextView = itemView.findViewById(R.id.tv_state)
    val status: TextView = itemView.findViewById(R.id.tv_status)
}
