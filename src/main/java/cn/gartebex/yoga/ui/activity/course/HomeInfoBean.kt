/*
 * Holds one user's counts, balance, VIP fields and profile strings as an immutable data class,
 * with generated equals, hashCode and copy.
 */
package cn.gartebex.yoga.ui.activity.course

/**
 * effectTime and vipEndTime are typed Any, so they accept any non-null value.
 */
data class HomeInfoBean(
    val attentionCount: Int,
    val authorityRole: String,
    val balance: Double,
    val collectCount: Int,
    val effectTime: Any,
    val fansCount: Int,
    val imageUrl: String,
    val integralCount: Int,
    val messageCount: Int,
    val nickName: String,
    val pjgLevel: String,
    val pjgTime: String,
    val postCount: Int,
    val userId: String,
    val vip: Int,
    val vipEndTime: Any,
    val vipTime: String,
    val mobile: String
)
