/*
 * Wraps the list of limited-time shop items as one object.
 */
package cn.gartebex.yoga.integral.bean

data class LimitedTimeBean(
    val list: List<LimitedTimeShopBean>
)
