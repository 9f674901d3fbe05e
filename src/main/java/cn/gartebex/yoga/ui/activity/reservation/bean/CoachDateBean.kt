package cn.gartebex.yoga.ui.activity.reservation.bean

/**
 * 教练可预约日期: dateTime as "yyyy-MM-dd" and its weekday label.
 */
data class CoachDateBean(
    val dateTime: String,
    val weekDay: String
)
