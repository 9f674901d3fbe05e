package cn.gartebex.yoga.ui.activity.my.bean

/**
 * 此分享下涉及的订单
 */
data class MyRewardOrderBean(
    val createdDate: String,
    val firstName: String,
    val imageUrl: String,
    val num: String,
    val productName: String,
    val sum: String
)
