/*
 * Read-only course entry in which labels come as one string and sort and studioId come as Ints.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class PageData(
    val courseImg: String,
    val courseName: String,
    val details: String,
    val labels: String,
    val id: Int,
    val sort: Int,
    val studioId: Int,
    val subTitle: String
)
