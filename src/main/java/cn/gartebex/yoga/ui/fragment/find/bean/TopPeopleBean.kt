/*
 * Holds one page of records with its index, size and total count.
 */
package cn.gartebex.yoga.ui.fragment.find.bean

data class TopPeopleBean(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Record>,
    val total: Int
)
