/*
 * Pairs a goods spec id with a quantity; as a plain class it has no generated equals.
 */
package cn.gartebex.yoga.integral.bean

class GoodsSpecInfo(
    val goodsSpecId: Int,
    val num: Int
)
