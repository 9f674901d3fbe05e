package cn.gartebex.yoga.ui.activity.my.bean

/**
 * couponType is a String compared as "0" or "1", unlike the Int lineFlag; couponDiscount and
 * couponPrice are also strings and need parsing before arithmetic.
 */
data class CouponDetailBean(
    /**
    优惠券码
     */
    val checkNo: String,
    /**
    优惠券折扣，满减类型为减免的
     */
    val couponDiscount: String,
    /**
    优惠券金额，满减类型为优惠的
     */
    val couponPrice: String,
    /**
    优惠券类型 0折扣券 1优惠券
     */
    val couponType: String,
    /**
    使用人
     */
    val firstName: String,
    /**
    使用区域类型 （是否线上）0不包含线上 1包含线上
     */
    val lineFlag: Int,
    /**
    满最低订单金额
     */
    val minAccount: Double,
    /**
    使用人电话
     */
    val mobile: String,
    /**
    优惠券名称
     */
    val name: String,
    /**
    使用说明
     */
    val note: String,
    /**
    当前工作室名称可用的优惠券
     */
    val studioNameList: List<String>
)
