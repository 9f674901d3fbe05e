package cn.gartebex.yoga.ui.activity.my.bean

/**
 * 我的分享佣金
 */
data class MyRewardBean(
    val shareBuyUserInfoList: List<ShareBuyUserInfo>,
    val totalBuyCount: Int,
    val totalBuyUserMoney: String
)
