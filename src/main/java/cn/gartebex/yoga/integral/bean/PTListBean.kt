/*
 * Immutable holder wrapping a list of PinTuanShopBean items, compared by value.
 */
package cn.gartebex.yoga.integral.bean

data class PTListBean(
    val list: List<PinTuanShopBean>
)
