package cn.gartebex.yoga.ui.activity.reservation.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 教练. Passed between screens as the "data" extra. status 1 means followed; 4 means the coach
 * can't be opened from the list.
 */
@Parcelize
data class CoachListBean(
        val detail: String? = "",
        val firstName: String? = "",
        val imageUrl: String? = "",
        val login: String,
        val status: Int,
        val teacherScore: String? = "") : Parcelable
