/*
 * Default count, prices and image of a goods item, with each price held as a string.
 */
package cn.gartebex.yoga.integral.bean

data class DefaultGoodsInfoVo(

        //数量
        val integerCount: Int,
        //优惠价格
        val integerVipPrice: String,
        //消耗积分
        val newPrice: String,
        //原价
        val oldPrice: String,
        //商品图片
        val specImg: String
)
