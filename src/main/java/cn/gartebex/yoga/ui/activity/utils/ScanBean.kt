/*
 * Lets a uuid string and an image URL string travel between Android components inside a Parcel.
 * writeToParcel writes the two strings in order, and the Creator reads them back in that same
 * order.
 */
package cn.gartebex.yoga.ui.activity.utils

import android.os.Parcel
import android.os.Parcelable

data class ScanBean(val uuid:String,val temImgUrl:String): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(temImgUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ScanBean> {
        override fun createFromParcel(parcel: Parcel): ScanBean {
            // Reads must follow write order. A null string read from the parcel throws at the !!
            // assertion.
            return ScanBean(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ScanBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanBean> = Creator()
    }
}
