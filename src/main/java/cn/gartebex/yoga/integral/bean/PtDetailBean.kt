/*
 * Immutable data record; Kotlin generates equals, hashCode, toString and copy from all fourteen
 * properties.
 */
package cn.gartebex.yoga.integral.bean

/**
 * Remaining time comes split across three Int properties rather than one value.
 */
data class PtDetailBean(
    val activityId: Int,
    val cancelTime: String,
    val checkFlag: Boolean,
    val checkNo: String,
    val initLogin: String,
    val initOrderNo: String,
    val pinTuanRecordVos: MutableList<PinTuanRecordVo>,
    val ptCount: String,
    val restHour: Int,
    val restMinute: Int,
    val restSecond: Int,
    val state: Int,
    val successTime: String,
    val validTime: String
)
