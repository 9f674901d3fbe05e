package cn.gartebex.yoga.ui.activity.reservation.bean

/**
 * 列头: the time slot shown on the left of the week schedule.
 */
data class ColTitle(
    var time: String
)
