/*
 * Immutable holder that pairs one CommentInfoVo with a list of SubCommentInfo entries.
 */
package cn.gartebex.yoga.ui.activity.find.bean

data class ReplyBean(
    val commentInfoVo: CommentInfoVo,
    val subCommentInfoList: List<SubCommentInfo>
)
