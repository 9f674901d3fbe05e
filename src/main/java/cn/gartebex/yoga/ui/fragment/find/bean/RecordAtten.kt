package cn.gartebex.yoga.ui.fragment.find.bean

/**
 * 我关注人发现页面
 */
data class RecordAtten(
    val commentNum: Int, //评论数
    val contentImg: String,//图片
    val contentTxt: String,//内容
    val createdTime: String,
    val id: String,
    val imageUrl: String,
    var likeNum: Int,//点赞数
    var likeStatus: Int,//是否点过赞(2没有,3 已赞)
    val login: String,
    val nickName: String, //名称
    val vip: Int,
    val state: Int //0 是正常数据;1是关注的官方和专家;2是已经关注的人和私信
)
