package cn.gartebex.yoga.ui.activity.ac

/**
 * 积分排名bean
 */
data class IntegralSortBean(
        val imageUrl: String, // 图片地址
        val integralCount: String, // 总积分
        val login: String,
        val mobile: String, // 联系电话
        val realName: String, // 姓名
        val studioName: String // 工作室名称
)
