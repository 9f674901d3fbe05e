/*
 * Carries a studio's id, name and image string as a Parcelable value.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VenueBean(
        val id: Int,
        val studioName: String,
        val swiperImg: String) : Parcelable
