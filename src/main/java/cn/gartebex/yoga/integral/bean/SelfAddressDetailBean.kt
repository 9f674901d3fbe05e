/*
 * Immutable data record combining an id and selfFlag with two nested objects.
 */
package cn.gartebex.yoga.integral.bean

data class SelfAddressDetailBean(
    val goodsDelivery: GoodsDelivery,
    val id: Int,
    val manageStudio: ManageStudio,
    val selfFlag: Boolean
)
