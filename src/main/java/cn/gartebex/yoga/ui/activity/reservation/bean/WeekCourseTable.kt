/*
 * Data class for one course-table row; every field is a val except time, which can be reassigned
 * after construction.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class WeekCourseTable(
    val color: String,
    val courseName: String,
    val endTime: String,
    val firstName: String,
    val id: Int,
    val level: Int,
    val startTime: String,
    val status: Int,
    val type: Int,
    var time: String
)
