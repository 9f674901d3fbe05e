package cn.gartebex.yoga.event

/**
 * desc:Event实体类
 */
data class EventData(
    val key: String,
    val value: Any, val other: Any = Any())
