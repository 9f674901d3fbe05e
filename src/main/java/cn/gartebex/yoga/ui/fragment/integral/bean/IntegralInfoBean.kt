/*
 * Pairs a continuity punch clock duration with an integral count held as a String.
 */
package cn.gartebex.yoga.ui.fragment.integral.bean

data class IntegralInfoBean(
    val continuityPunchClockDuration: Int,
    val integralCount: String
)
