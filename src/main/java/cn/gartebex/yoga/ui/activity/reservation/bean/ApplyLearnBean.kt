package cn.gartebex.yoga.ui.activity.reservation.bean

/**
 * 报名学习的课程类别 (a dictionary entry).
 */
data class ApplyLearnBean(
    val dictName: String,
    val id: Long
)
