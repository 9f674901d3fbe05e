/*
 * Holds one buyer's firstName, imageUrl, login, singleTotalMoney, mobile and vip, and passes them
 * through an Android Parcel. writeToParcel writes the five strings and then the int, and the
 * CREATOR field rebuilds the object by reading them back in that same order.
 */
package cn.gartebex.yoga.ui.activity.my.bean

import android.os.Parcel
import android.os.Parcelable

data class ShareBuyUserInfo(
    val firstName: String,
    val imageUrl: String,
    val login: String,
    val singleTotalMoney: String,
    val mobile:String,
    val vip: Int
):Parcelable{
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName);
        parcel.writeString(imageUrl);
        parcel.writeString(login);
        parcel.writeString(singleTotalMoney);
        parcel.writeString(mobile);
        parcel.writeInt(vip);
    }
    class Creator:Parcelable.Creator<ShareBuyUserInfo>{
        override fun newArray(size: Int): Array<ShareBuyUserInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Keep this read order aligned with writeToParcel, because a Parcel stores values by
         * position only; any null string throws on !!.
         */
        override fun createFromParcel(parcel: Parcel): ShareBuyUserInfo {
            return ShareBuyUserInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt())
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareBuyUserInfo> = Creator()
    }
}
