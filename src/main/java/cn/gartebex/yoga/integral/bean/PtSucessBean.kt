/*
 * Immutable data record with structural equality over its eleven constructor properties.
 */
package cn.gartebex.yoga.integral.bean

/**
 * ptCount and validTime are Int here but String in PtDetailBean, so values need conversion between
 * them.
 */
data class PtSucessBean(
    val activityId: Int,
    val initLogin: String,
    val initOrderNo: String,
    val pinTuanOrderInfo: PinTuanOrderInfo,
    val pinTuanRecordVos: MutableList<PinTuanRecordVo>,
    val ptCount: Int,
    val restHour: Int,
    val restMinute: Int,
    val restSecond: Int,
    val state: Int,
    val validTime: Int
)
