package cn.gartebex.yoga.ui.activity.reservation.bean

/**
 * One venue banner page: the image url.
 */
data class VenueBannerBean(
    var img: String
)
