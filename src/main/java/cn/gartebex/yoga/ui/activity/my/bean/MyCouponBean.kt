/*
 * Wraps a read-only list of MyCouponItemBean entries in one data class.
 */
package cn.gartebex.yoga.ui.activity.my.bean

data class MyCouponBean(
    val list: List<MyCouponItemBean>
)
