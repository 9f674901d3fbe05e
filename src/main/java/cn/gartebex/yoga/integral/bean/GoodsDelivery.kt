/*
 * Holds one delivery address with contact name, phone, district and an Int isDefault flag.
 */
package cn.gartebex.yoga.integral.bean

data class GoodsDelivery(
    val id: Int,
    val deliveryName: String,
    val deliveryTel: String,
    val deliveryAddress: String,
    val deliveryDistrict: String,
    val isDefault: Int
)
