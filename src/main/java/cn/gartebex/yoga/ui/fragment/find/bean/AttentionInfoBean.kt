package cn.gartebex.yoga.ui.fragment.find.bean

/**
 * 我关注人发现页面
 */
data class AttentionInfoBean(
    val pageIndex: Int,
    val pageSize: Int,
    val records: MutableList<RecordAtten>,
    val total: Int
)
