/*
 * Holds one item's text content, creation time string and image string.
 */
package cn.gartebex.yoga.appointment.bean

data class ChangeBean(
    val content: String,
    val createTime: String,
    val img: String
)
