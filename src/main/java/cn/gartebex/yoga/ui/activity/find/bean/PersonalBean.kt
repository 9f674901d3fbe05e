package cn.gartebex.yoga.ui.activity.find.bean

/**
 * 个人主页信息. status 1 means the viewer follows this user; vip 0 means not a member.
 */
data class PersonalBean(
    val attentionCount: Int,
    val dynamicBackground: String,
    val fansCount: Int,
    val imageUrl: String,
    val nickName: String,
    val status: Int,
    val vip: Int
)
