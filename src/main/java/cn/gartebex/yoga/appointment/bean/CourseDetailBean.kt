/*
 * Carries one course's schedule, venue, teacher, level, status and enrollment figures as immutable
 * properties.
 */
package cn.gartebex.yoga.appointment.bean

/**
 * Only applyUserImg has a default, an empty ArrayList, so callers may omit it; every other field
 * must be passed.
 */
data class CourseDetailBean(
    val applyCount: Int,
    val applyUserImg: List<String> = java.util.ArrayList(),
    val count: Int,
    val courseName: String,
    val endTime: String,
    val level: String,
    val roomName: String,
    val startTime: String,
    val status: Int,
    val studioName: String,
    val teacherName: String,
    val courseTime: String,
    val type: Int,
    val weekDay: String
)
