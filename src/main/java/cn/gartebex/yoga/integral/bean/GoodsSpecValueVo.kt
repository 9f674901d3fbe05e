/*
 * One spec value; SpecAdapter greys it out when isShow is 2 and highlights it when selected.
 */
package cn.gartebex.yoga.integral.bean

data class GoodsSpecValueVo(
        //是否展示
        val isShow: Int,
        val specValueId: Int,
        val specValueName: String,
        var selected: Boolean
)
