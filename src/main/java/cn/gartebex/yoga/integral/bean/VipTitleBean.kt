/*
 * Carries two image strings and an integral count as one value that can be passed between Android
 * components in a Parcel.
 */
package cn.gartebex.yoga.integral.bean

import android.os.Parcel
import android.os.Parcelable

data class VipTitleBean(
    val vipExchangeImg: String ,
    val vipExchangeDetailImg: String,
    val integralCount: String
):Parcelable {
    /**
     * The fields are written in this order, and createFromParcel reads them back in the same
     * order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vipExchangeImg)
        dest.writeString(vipExchangeDetailImg)
        dest.writeString(integralCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VipTitleBean> {
        /**
         * Each readString() is forced non-null, so a parcel holding a null string throws here
         * instead of building a bean.
         */
        override fun createFromParcel(source: Parcel) = VipTitleBean(source.readString()!!,source.readString()!!,source.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<VipTitleBean>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
