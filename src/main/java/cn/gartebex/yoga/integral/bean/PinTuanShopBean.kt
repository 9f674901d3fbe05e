/*
 * Immutable data class holding one listing's id, text, picture, price strings, time strings and
 * counts.
 */
package cn.gartebex.yoga.integral.bean

data class PinTuanShopBean(
    val endTime: String,
    val id: Int,
    val mainPic: String,
    val newPrice: String,
    val ptCount: Int,
    val ptPrice: String,
    val salesNum: Int,
    val startTime: String,
    val subTitle: String,
    val title: String
)
