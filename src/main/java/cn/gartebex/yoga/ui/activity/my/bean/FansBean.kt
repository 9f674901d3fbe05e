/*
 * Holds one page of MyFansBean records with its page index, page size and total.
 */
package cn.gartebex.yoga.ui.activity.my.bean

data class FansBean(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<MyFansBean>,
    val total: Int
)
