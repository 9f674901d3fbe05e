package cn.gartebex.yoga.ui.activity.reservation.bean

/**
 * One page of booked-course records; total counts all pages.
 */
data class CourseRecord(
    val pageData: MutableList<TeacherBean>?,
    val total: Int
)
