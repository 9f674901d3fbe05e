package cn.gartebex.yoga.ui.activity.find.bean

/**
 * 动态详情. contentImg is a comma-separated list of image urls; status 1 means the author is
 * followed, likeStatus 1 means liked.
 */
data class DynamicInfoBean(
    val commentNum: Int,
    val contentImg: String,
    val contentTxt: String,
    val createdDate: String,
    val id: String,
    val imageUrl: String,
    val likeNum: Int,
    val likeStatus: Int,
    val login: String,
    val nickName: String,
    val status: Int
)
