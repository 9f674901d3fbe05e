/*
 * Holds the orderInfo string as an immutable data class.
 */
package cn.gartebex.yoga.live.bean

data class AliPayBean (

    val orderInfo: String

)
