/*
 * Immutable record pairing a creation time string with an image URL.
 */
package cn.gartebex.yoga.integral.bean

data class PinTuanRecordVo(
    val createTime: String,
    val imageUrl: String,
    val initFlag: Boolean
)
