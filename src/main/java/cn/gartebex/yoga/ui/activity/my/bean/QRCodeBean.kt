/*
 * Moves a user login, a check number and a coupon id between Android components as a Parcel:
 * writeToParcel writes two strings then an int, and CREATOR reads them back.
 */
package cn.gartebex.yoga.ui.activity.my.bean

import android.os.Parcel
import android.os.Parcelable

data class QRCodeBean(val userLogin:String ,val checkNo:String,val couponId:Int):Parcelable{
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userLogin);
        parcel.writeString(checkNo);
        parcel.writeInt(couponId);
    }

    class Creator :Parcelable.Creator <QRCodeBean>{
        override fun newArray(size: Int): Array<QRCodeBean?> {
            return arrayOfNulls(size);
        }

        /**
         * Reads must follow writeToParcel's order exactly, since Parcel values carry no names; a
         * null string fails the !! check.
         */
        override fun createFromParcel(parcel: Parcel): QRCodeBean {
            return QRCodeBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt());
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QRCodeBean> = Creator()
    }

}
