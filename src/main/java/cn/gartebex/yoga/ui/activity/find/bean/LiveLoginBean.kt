package cn.gartebex.yoga.ui.activity.find.bean

/**
 * IM 登录信息 for the live rooms.
 */
data class LiveLoginBean(
    val userId: String,
    val userSig: String
)
