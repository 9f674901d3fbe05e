/*
 * Holds integralCount and sort, both kept as strings rather than numbers.
 */
package cn.gartebex.yoga.ui.activity.ac

data class MyRankBean(
        val integralCount: String,
        val sort: String
)
