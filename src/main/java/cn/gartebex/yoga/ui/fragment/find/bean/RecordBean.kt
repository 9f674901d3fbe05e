package cn.gartebex.yoga.ui.fragment.find.bean

/**
 * 用户发现的实体
 */
data class RecordBean(
    val commentNum: Int, //评论数
    val contentImg: String,//图片
    val contentTxt: String,//内容
    val createdDate: String,
    val id: String,
    val imageUrl: String,
    var likeNum: Int,//点赞数
    var likeStatus: Int,//是否点过赞(2没有,3 已赞)
    val login: String,
    val nickName: String, //名称
    val readNum: Int,
    val status: Int,
    val vip: Int
)
