package cn.gartebex.yoga.appointment.bean

/**
 * courseRecordId is a String, while dataId, studioId, status, isAppraises and type are Ints.
 */
data class RecordBeans(
    //课程图片
    val courseImg: String,
    //课程名
    val courseName: String,
    //课程ID
    val courseRecordId: String,
    //直播/点播ID
    val dataId: Int,
    //是否有评价
    val isAppraises: Int,
    //开课时间
    val startTime: String,
    //播放状态
    val status: Int,
    //工作室ID
    val studioId: Int,
    val studioName: String,
    //教练名
    val teacherName: String,
    val teacherImg: String,
    //课程类型
    val type: Int
)
