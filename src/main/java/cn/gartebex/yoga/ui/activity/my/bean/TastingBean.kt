package cn.gartebex.yoga.ui.activity.my.bean

/**
 * Holds an id, a name and two prices, all kept as strings.
 */
class TastingBean(
        val id: String,
        val pjgPrice: String,
        val name: String,
        val pjgNowPrice: String
)
