package cn.gartebex.yoga.ui.activity.reservation.bean

/**
 * Describe: 周排课表
 */
data class WeekScheduleBean(
    val weekCourseTables: List<WeekCourseTable>,
    val weekId: Int
)
