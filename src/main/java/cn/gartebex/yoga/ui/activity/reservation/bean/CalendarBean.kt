package cn.gartebex.yoga.ui.activity.reservation.bean

/**
 * 日期条目: week label, two-digit day, month (1-12) and the date as "yyyy-MM-dd".
 */
data class CalendarBean(
    var week: String,
    var day: String,
    var month: String,
    var date: String,
    var isSelected: Boolean = false
)
