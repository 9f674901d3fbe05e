/*
 * Pairs a typed app order result with an Any-typed second result that accepts any non-null value.
 */
package cn.gartebex.yoga.live.bean

data class WxPayBean(
    val wxPayAppOrderResult: WxPayAppOrderResult,
    val wxPayMpOrderResult: Any
)
