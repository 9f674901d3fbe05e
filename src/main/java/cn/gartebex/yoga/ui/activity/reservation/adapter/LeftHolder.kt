/*
 * Holds the time label of one left-column row, found once when the holder is created.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R

class LeftHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val time: TextView = itemView.findViewById(R.id.tv_time)
}
