/*
 * Summarises one limited-time activity; only restTime is mutable, so it can change in place.
 */
package cn.gartebex.yoga.integral.bean

data class LimitedTimeShopBean(
    val activityId: Int,
    val startTime: String,
    val endTime: String,
    val price: String,
    val newPrice: String,
    val mainPic: String,
    val name: String,
    var restTime: Long,
)
