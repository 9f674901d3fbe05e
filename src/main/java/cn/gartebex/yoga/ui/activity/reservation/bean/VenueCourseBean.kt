/*
 * Wraps a mutable list of PageData items with a total count; not Parcelable.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class VenueCourseBean(
        val pageData: MutableList<PageData>,
        val total: Int)
