package cn.gartebex.yoga.ui.activity.my.bean

/**
 * The count and money totals are strings and need parsing before any arithmetic.
 */
data class MyCustomerBean(

        val createdDate:String,/**注册时间*/
        val firstName:String, /**昵称*/
        val imageUrl:String,
        val mobile:String,/**手机号*/
        val pjgLevel:Int,/**用户等级*/
        val totalCount:String,/**累计付款单数*/
        val totalMoney:String,/**累计金额*/
        val vip:Int/**vip等级*/

)
