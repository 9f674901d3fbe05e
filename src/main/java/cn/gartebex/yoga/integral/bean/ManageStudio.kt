/*
 * Describes one studio by id, name, two address fields and mobile number; it is Parcelable, so it
 * can go in a Bundle.
 */
package cn.gartebex.yoga.integral.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ManageStudio(
    val address: String,
    val detailedAddress: String,
    val id: Int,
    val studioName: String,
    val mobile:String
) : Parcelable
