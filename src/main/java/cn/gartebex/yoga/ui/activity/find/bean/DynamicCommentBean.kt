package cn.gartebex.yoga.ui.activity.find.bean

/**
 * One page of first-level comments on a dynamic; total counts all pages.
 */
data class DynamicCommentBean(
    val list: MutableList<Comment>,
    val total: Int
)
