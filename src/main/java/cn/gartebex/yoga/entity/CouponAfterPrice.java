package cn.gartebex.yoga.entity;

/**
 * The order totals after choosing a coupon.
 */
public class CouponAfterPrice {

}
