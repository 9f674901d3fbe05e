/*
 * Holds the seven non-null string fields of a WeChat Pay app order result.
 */
package cn.gartebex.yoga.live.bean

data class WxPayAppOrderResult(
    val appId: String,
    val nonceStr: String,
    val packageValue: String,
    val partnerId: String,
    val prepayId: String,
    val sign: String,
    val timeStamp: String
)
