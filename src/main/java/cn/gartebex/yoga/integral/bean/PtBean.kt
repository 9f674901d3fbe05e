/*
 * Data class holding one order record: prices as doubles, time strings, hour/minute/second counts
 * and a spec list.
 */
package cn.gartebex.yoga.integral.bean

data class PtBean(
    val accountPrice: Double,
    var cancelTime: String,
    val initPayTime: String,
    val mainPic: String,
    val newPrice: Double,
    val orderId: String,
    val ptName: String,
    val restHour: Int,
    val restMinute: Int,
    val restSecond: Int,
    val selfFlag: Boolean,
    val specContent: String,
    val specContentInfoList: List<SpecContentInfo>,
    val state: Int,
    val subOrderId: String,
    val subTitle: String,
    val successTime: String,
    val title: String,
    val validTime: Int,
    val ptCount: Int,
    var restTime: Int

)
