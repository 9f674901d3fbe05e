/*
 * Carries the same thirteen fields as LiveRoomListBean in the same order, and Parcelize generates
 * its Parcelable code so it can be put into a Bundle.
 */
package cn.gartebex.yoga.live.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RoomInfoBean(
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
