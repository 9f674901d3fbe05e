/*
 * Immutable goods record that Android can pass through a Parcel, for example between components.
 * writeToParcel writes the twelve fields in a fixed order, and Creator.createFromParcel reads them
 * back in exactly that order, so adding, removing or reordering a field means changing both sides
 * together.
 */
package cn.gartebex.yoga.integral.bean

import android.os.Parcel
import android.os.Parcelable

data class PinTuanGoodDetailBean(
        val endTime: String,
        val goodsDetails: String,
        val id: Int,
        val newPrice: String,
        val pics: String,
        val ptCount: Int,
        val receiveType: Int,
        val ptImg: String,
        val ptPrice: String,
        val subTitle: String,
        val title: String,
        val goodsId: Int

) : Parcelable {
    /**
     * Each readString() result is asserted non-null with !!, so a parcel carrying a null string
     * fails with a NullPointerException.
     */
    class Creator : Parcelable.Creator<PinTuanGoodDetailBean> {
        override fun newArray(size: Int): Array<PinTuanGoodDetailBean?> = arrayOfNulls(size)
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PinTuanGoodDetailBean(
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PinTuanGoodDetailBean> = Creator()
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {

        writeString(endTime)
        writeString(goodsDetails)
        writeInt(id)
        writeString(newPrice)
        writeString(pics)
        writeInt(ptCount)
        writeInt(receiveType)
        writeString(ptImg)
        writeString(ptPrice)
        writeString(subTitle)

        writeString(title)
        writeInt(goodsId)
    }
}
