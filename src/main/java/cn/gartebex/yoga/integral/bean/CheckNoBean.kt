/*
 * Carries a check number together with its order id and a boolean checkFlag.
 */
package cn.gartebex.yoga.integral.bean

data class CheckNoBean(
        val checkFlag: Boolean,
        val checkNo: String,
        val orderId: String
)
