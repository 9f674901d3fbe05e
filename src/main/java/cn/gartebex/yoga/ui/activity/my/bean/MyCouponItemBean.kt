/*
 * Carries one coupon's data between Android components through a Parcel. writeToParcel flattens
 * the nineteen properties into ints and strings in constructor order. The nested Creator rebuilds
 * the object by reading them back in that same order, and the companion exposes it as the CREATOR
 * field that the Parcelable framework looks up. Adding, removing or reordering a property in only
 * one of the two sequences shifts every later read.
 */
package cn.gartebex.yoga.ui.activity.my.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is non-null, so a null string read back from a parcel fails at the !! in
 * createFromParcel with a NullPointerException.
 */
data class MyCouponItemBean(
        val couponId:Int,               //优惠券ID
        val name:String,                //名称
        val couponType:Int,             //优惠券类型
        val couponDiscount:String,      //折扣
        val expireType:Int,             //过期类型
        val expireDay:Int,              //过期天数
        val expireStartTime:String,     //开始日期
        val expireEndTime:String,       //结束日期
        val lineFlag:Int,               //是否线下可用
        val restCount:Int,              //剩余张数
        val state:Int,
        val note:String,                //备注
        val applyType:Int,              //适用商品类型
        val applyNewType:Int,           //新用户是否适用
        val applyOldType:Int,           //老用户是否适用
        val minAccount:String,          //最低消费
        val checkNo:String,             //编号
        val couponPrice:String,         //价格
        val qrCodeUrl:String            //二维码地址

): Parcelable{
        /**
         * The write pattern is int, string, int, string, int, int, string, string, three ints,
         * string, three ints, then four strings; createFromParcel must mirror it exactly, and
         * flags is not used.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(couponId)
                parcel.writeString(name)
                parcel.writeInt(couponType)
                parcel.writeString(couponDiscount)
                parcel.writeInt(expireType)
                parcel.writeInt(expireDay)
                parcel.writeString(expireStartTime)
                parcel.writeString(expireEndTime)
                parcel.writeInt(lineFlag)
                parcel.writeInt(restCount)
                parcel.writeInt(state)
                parcel.writeString(note)
                parcel.writeInt(applyType)
                parcel.writeInt(applyNewType)
                parcel.writeInt(applyOldType)
                parcel.writeString(minAccount)
                parcel.writeString(checkNo)
                parcel.writeString(couponPrice)
                parcel.writeString(qrCodeUrl)
        }
        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }
        /**
         * Each read consumes the next value of its type, so the constructor arguments line up only
         * because both sequences follow the constructor order.
         */
        class Creator : Parcelable.Creator<MyCouponItemBean> {
                override fun createFromParcel(parcel: Parcel): MyCouponItemBean {
                        // fields are read in the same order writeToParcel writes them
                        return MyCouponItemBean(
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!
                                )
                }
                /**
                 * Returns an all-null array of the requested size for the framework to fill.
                 */
                override fun newArray(size: Int): Array<MyCouponItemBean?> {
                        return arrayOfNulls(size)
                }
        }
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MyCouponItemBean> = Creator()
        }
}
