/*
 * Groups one spec key's id and name with its values.
 */
package cn.gartebex.yoga.integral.bean

data class GoodsSpecVo(
    val goodsSpecValueVoList: MutableList<GoodsSpecValueVo>,
    val specKeyId: Int,
    val specKeyName: String
)
