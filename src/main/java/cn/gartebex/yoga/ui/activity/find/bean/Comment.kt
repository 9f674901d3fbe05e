/*
 * Holds one comment record; replyNickName and replyUserId are non-null Any, so they accept a value
 * of any type.
 */
package cn.gartebex.yoga.ui.activity.find.bean

data class Comment(
    val content: String,
    val createdDate: String,
    val dataId: String,
    val haveReply: Int,
    val id: Int,
    val image: String,
    val nickName: String,
    val replyId: Int,
    val replyNickName: Any,
    val replyUserId: Any,
    val userId: String
)
