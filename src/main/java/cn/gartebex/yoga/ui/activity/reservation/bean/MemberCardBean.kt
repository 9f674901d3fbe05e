/*
 * Data class for member card fields where only selected is mutable; it defaults to false, and
 * because it is in the constructor, toggling it changes equals and hashCode.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class MemberCardBean(
    val id: String,
    val cardName: String,
    val cardNo: String,
    val restCount: Int,
    val cardType: Int,
    val status: Int,
    val timeType: Int,
    val flag: Int,
    val singlePrice: Double,
    var selected: Boolean = false
)
