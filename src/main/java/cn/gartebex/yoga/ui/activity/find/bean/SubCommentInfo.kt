/*
 * Immutable record of one sub-comment: its content, author ids and nickname, creation date, and
 * the reply target's id, user id and nickname.
 */
package cn.gartebex.yoga.ui.activity.find.bean

data class SubCommentInfo(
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
