/*
 * Immutable data class for one course-table entry, with its times kept as strings, expire and
 * hasFull flags, and integer level, status and type codes.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class CourseTableContentVo(
    val color: String,
    val courseName: String,
    val courseTableId: Int,
    val createTime: String,
    val dataTime: String,
    val endTime: String,
    val expire: Boolean,
    val hasFull: Boolean,
    val level: Int,
    val roomName: String,
    val startTime: String,
    val status: Int,
    val type: Int,
    val userName: String
)
