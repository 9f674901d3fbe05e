/*
 * Carries the type, date-time, id and name of an appointment as a Parcelable, so it can be passed
 * through Bundles and Intents.
 */
package cn.gartebex.yoga.ui.activity.reservation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AppointmentEvent(
    var type: Int,
    var dateTime: String,
    var id: Int,
    var name: String
) : Parcelable
