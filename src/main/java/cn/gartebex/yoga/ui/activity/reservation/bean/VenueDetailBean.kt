/*
 * Immutable value holder for twelve properties, with lng and lat kept as strings; equals, hashCode
 * and copy are generated over all of them.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class VenueDetailBean(
    val address: String,
    val details: String,
    val id: Int,
    val insidePic: String,
    val learnCount: Int,
    val learnImages: String,
    val outsidePic: String,
    val studioName: String,
    val swiperImg: String,
    val lng: String,
    val lat: String,
    val courseIntroduce: String
)
