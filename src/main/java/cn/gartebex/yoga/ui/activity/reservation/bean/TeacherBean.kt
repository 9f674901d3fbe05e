/*
 * Holds one scheduled class entry as a data class, bundling course, teacher, studio, room, times,
 * counts and coordinates so it can be passed between Android components as a Parcelable.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel write and read code from these constructor properties; lat, lng
 * and applyUserImg may be null and, when omitted, default to empty values.
 */
@Parcelize
data class TeacherBean(
        val applyCount: Int,
        val count: Int,
        val courseName: String,
        val endTime: String,
        val id: Int,
        val isAppraises: Int,
        val level: Float,
        val roomName: String,
        val startTime: String,
        val teacherImg: String,
        val teacherName: String,
        val studioName: String,
        val courseImg: String,
        val weekDay: String,
        val courseLength: String,
        val status: Int,
        val type: Int,
        val courseId: Int,
        val studioId: Int,
        val login: String,
        val lat: String? ="",
        val lng: String? ="",
        val courseTableId: String,
        val applyUserImg: MutableList<String>? = mutableListOf()) :
        Parcelable
