/*
 * Immutable data class pairing a date and a week string with an expire flag.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class CourseTableWeekTimeVo(
    val date: String,
    val expire: Boolean,
    val week: String
)
