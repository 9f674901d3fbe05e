package cn.gartebex.yoga.ui.activity.reservation.bean

/**
 * 签到
 */
data class SignInfoBean(
    val dateTime: String,// 日期
    val state: Int // 签到状态
)
