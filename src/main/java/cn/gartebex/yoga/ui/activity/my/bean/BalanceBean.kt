/*
 * Pairs the account's full balance with its withdrawable share, both as Double amounts.
 */
package cn.gartebex.yoga.ui.activity.my.bean

data class BalanceBean(
    /**
     * 账户余额
     */
    val balance: Double,
    /**
     * 可提现余额
     */
    val readyCash: Double

)
