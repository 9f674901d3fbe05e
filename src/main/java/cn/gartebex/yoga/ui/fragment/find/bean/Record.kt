package cn.gartebex.yoga.ui.fragment.find.bean

/**
 *    用户关注 实体
 */
data class Record(
    val fansCount: Int,
    val imageUrl: String,
    val lngLat: Any,
    val login: String,
    val nickName: String,
    val postCount: Int,
    var status: Int,//2 没有关系,3 已关注
    val vip: Int
)
