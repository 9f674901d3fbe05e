/*
 * Value-compared order summary in which checkNo is the only field allowed to be null, with prices
 * kept as Double.
 */
package cn.gartebex.yoga.integral.bean

data class PinTuanOrderInfo(
    val accountPrice: Double,
    val address: String,
    val checkFlag: Boolean,
    val checkNo: String?,
    val deliveryAddress: String,
    val deliveryDistrict: String,
    val deliveryTel: String,
    val mainPic: String,
    val newPrice: Double,
    val studioName: String,
    val subTitle: String,
    val title: String
)
