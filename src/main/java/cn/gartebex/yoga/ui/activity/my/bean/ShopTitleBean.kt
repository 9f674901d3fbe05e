/*
 * Immutable data class pairing a content string with an integer swiperId.
 */
package cn.gartebex.yoga.ui.activity.my.bean

data class ShopTitleBean(
        val content: String,
        val swiperId: Int)
