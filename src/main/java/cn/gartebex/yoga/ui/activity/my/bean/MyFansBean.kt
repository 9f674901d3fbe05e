package cn.gartebex.yoga.ui.activity.my.bean

/**
 * 我的粉丝
 */
data class MyFansBean(
    val commentNum: String,
    val contentImg: String,
    val contentTxt: String,
    val createdTime: String,
    val id: String,
    val imageUrl: String,
    val likeNum: String,
    val likeStatus: Int,
    val login: String,
    val nickName: String,
    var state: Int,
    val vip: Int
)
