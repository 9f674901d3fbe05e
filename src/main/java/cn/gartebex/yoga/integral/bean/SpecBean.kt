/*
 * Immutable data record pairing one DefaultGoodsInfoVo with a read-only list of GoodsSpecVo.
 */
package cn.gartebex.yoga.integral.bean

data class SpecBean(
    val defaultGoodsInfoVo: DefaultGoodsInfoVo,
    val goodsSpecVoList: List<GoodsSpecVo>
)
