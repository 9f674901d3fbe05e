package cn.gartebex.yoga.ui.activity.reservation.bean

/**
 * 行头
 */
data class RowTitle(
    var date: String,
    var week: String,
    var dates: String
)
