/*
 * Holds string constants that name event kinds, such as a calendar date, a delivery type or a page
 * or coupon refresh; every value is distinct.
 */
package cn.gartebex.yoga.event

object EventConstant {
    const val JUMP_YY: String = "jump_yy"
    const val CALENDAR_DATE: String = "date"
    const val DELIVERY_TYPE: String = "delivery_type"
    const val EMPTY_CITY: String = "empty_city"
    const val REFRESH_PAGE: String = "refresh_page"
    const val REFRESH_COUPON: String = "refresh_coupon"
    const val MYRECORD_TIME: String = "myrecord_time"
    const val TIME: String = "time"
    const val Personaltainer: String = "personaltainer"
}
