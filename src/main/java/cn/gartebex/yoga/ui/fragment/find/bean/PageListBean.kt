package cn.gartebex.yoga.ui.fragment.find.bean

/**
 *   用户关注 实体
 */
data class PageListBean(
    val pageIndex: Int,
    val pageSize: Int,
    val records: MutableList<RecordBean>,
    val total: Int
)
