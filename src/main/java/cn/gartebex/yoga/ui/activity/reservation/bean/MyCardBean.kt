/*
 * Read-only card record whose dates stay as strings and whose type, status and time codes stay as
 * Ints.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class MyCardBean(
    val cardName: String,
    val cardNo: String,
    val cardType: Int,
    val endTime: String,
    val restCount: Int,
    val startTime: String,
    val status: Int,
    val timeType: Int
)
