/*
 * Read-only pairing of a personal course id and name with a level.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class PersonalCourseNameBean(
    val personalCourseId: Int,
    val personalCourseName: String,
    val level: Int
)
