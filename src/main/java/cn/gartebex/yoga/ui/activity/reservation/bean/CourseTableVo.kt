/*
 * Groups a mutable list of course entries under one time string, so the list can change in place.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class CourseTableVo(
    val courseTableContentVoList: MutableList<CourseTableContentVo>,
    val time: String
)
