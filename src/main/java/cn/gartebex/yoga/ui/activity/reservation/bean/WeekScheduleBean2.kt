/*
 * Groups a CourseTableVo list and a CourseTableWeekTimeVo list as read-only properties.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class WeekScheduleBean2(
    val courseTableVoList: List<CourseTableVo>,
    val courseTableWeekTimeVoList: List<CourseTableWeekTimeVo>
)
