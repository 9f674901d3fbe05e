/*
 * Carries one limited-time activity's goods, prices, time window and limits.
 */
package cn.gartebex.yoga.integral.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so an instance can be put in an Intent or Bundle.
 */
@Parcelize
data class LimitedTimeDetailBean(
    val activityId: Int,
    val goodsId: Int,
    val pics: String,
    val startTime: String,
    val endTime: String,
    val title: String,
    val subTitle: String,
    val price: String,
    val newPrice: String,
    val goodsDetails: String,
    val img: String,
    val maxCount: Int,
    val receiveType: Int
) : Parcelable
