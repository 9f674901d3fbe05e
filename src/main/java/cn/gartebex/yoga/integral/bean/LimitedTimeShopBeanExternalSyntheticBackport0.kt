/*
 * Declares an empty class with no fields or methods.
 */
package cn.gartebex.yoga.integral.bean

class `LimitedTimeShopBean$$ExternalSyntheticBackport0`
