package cn.gartebex.yoga.appointment.widget.bean

/**
 * desc:时间实体
 */
data class CalendarBean(
    var week: String,
    var day: String,
    var selected: Boolean = false)
