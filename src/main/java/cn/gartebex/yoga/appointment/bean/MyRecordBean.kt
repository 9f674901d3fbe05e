/*
 * Wraps a mutable list of RecordBeans with separate size and total counts.
 */
package cn.gartebex.yoga.appointment.bean

data class MyRecordBean(
    val list: MutableList<RecordBeans>,
    val size: Int,
    val total: Int
)
