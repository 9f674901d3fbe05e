/*
 * Holds one integral activity's text, image, price and timing fields plus a mutable selected flag,
 * and flattens them into a Parcel so an instance can be passed between Android components.
 * writeToParcel and Creator.createFromParcel must list the fields in the same order with the same
 * types, or every later field reads back wrong.
 */
package cn.gartebex.yoga.ui.fragment.integral.bean

import android.os.Parcel
import android.os.Parcelable

data class AcingBean(val endTime: String, val integralActivityId: Int, val joinNum: Int, val price: Double,
                     val startTime: String, val state: Int, val title: String, val topImg: String,
                     val backgroundImg: String, val backgroundSubImg: String, val ruleInfo: String, var selected: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endTime)
        parcel.writeInt(integralActivityId)
        parcel.writeInt(joinNum)
        parcel.writeDouble(price)
        parcel.writeString(startTime)
        parcel.writeInt(state)
        parcel.writeString(title)
        parcel.writeString(topImg)
        parcel.writeString(backgroundImg)
        parcel.writeString(backgroundSubImg)
        parcel.writeString(ruleInfo)
        // Parcel has no plain boolean writer here, so selected travels as 1 or 0 and is read back
        // with != 0.
        parcel.writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<AcingBean> {
        override fun createFromParcel(parcel: Parcel): AcingBean {
            // Reads mirror writeToParcel exactly; the strings were written from non-null
            // properties, so each !! just asserts that.
            return AcingBean(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        /**
         * Returns i empty slots that the caller fills.
         */
        override fun newArray(i: Int): Array<AcingBean?> {
            return arrayOfNulls(i)
        }
    }
}
