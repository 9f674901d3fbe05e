/*
 * Holds the same fields as Comment, except that replyNickName and replyUserId are typed as
 * non-null String.
 */
package cn.gartebex.yoga.ui.activity.find.bean

data class CommentInfoVo(
    val content: String,
    val createdDate: String,
    val dataId: String,
    val haveReply: Int,
    val id: Int,
    val image: String,
    val nickName: String,
    val replyId: Int,
    val replyNickName: String,
    val replyUserId: String,
    val userId: String
)
