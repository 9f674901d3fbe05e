/*
 * Holds the date and week text views of a column header for the schedule table, looked up once
 * when the holder is created.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R

class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val date: TextView
    val week: TextView

    init {
        date = itemView.findViewById<View>(R.id.tv_date) as TextView
        week = itemView.findViewById<View>(R.id.tv_week) as TextView
    }

    fun getItemView(): View {
        return itemView
    }
}
