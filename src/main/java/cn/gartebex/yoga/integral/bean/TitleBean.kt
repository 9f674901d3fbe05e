/*
 * Holds a title string paired with an image string as an immutable value.
 */
package cn.gartebex.yoga.integral.bean

data class TitleBean(val title: String, val img: String)
