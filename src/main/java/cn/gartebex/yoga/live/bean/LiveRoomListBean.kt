/*
 * Describes a live room with names, image URLs, pull and push URLs, times and an integer state,
 * made Parcelable via Parcelize.
 */
package cn.gartebex.yoga.live.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveRoomListBean(
    val endTime: String,
    val firstName: String,
    val id: Int,
    val imageUrl: String,
    val img: String,
    val login: String,
    val pullUrl: String,
    val pushUrl: String,
    val roomId: String,
    val roomName: String,
    val startTime: String,
    val shareImg: String,
    val state: Int
):Parcelable
