/*
 * Immutable video entry record; its state is an integer code beside string fields.
 */
package cn.gartebex.yoga.live.bean

data class VideoListBean(
    val img: String,
    val roomId: String,
    val state: Int,
    val videoId: String,
    val roomName: String
)
