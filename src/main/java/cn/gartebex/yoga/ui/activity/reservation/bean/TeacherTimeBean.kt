/*
 * Pairs a time string with an integer state, passable as Parcelable.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TeacherTimeBean(val time: String,
                           val state: Int) : Parcelable
