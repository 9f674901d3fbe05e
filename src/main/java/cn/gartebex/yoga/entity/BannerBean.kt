/*
 * Holds one banner entry's image, target url, sort order and flags.
 */
package cn.gartebex.yoga.entity

data class BannerBean(
    val createTime: String,
    val id: Int,
    val img: String,
    val needsLogin: Int,
    val sort: Int,
    val swiperId: Int,
    val type: Int,
    val url: String,
    val plateForm: Int)
