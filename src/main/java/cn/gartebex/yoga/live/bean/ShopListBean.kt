/*
 * Immutable shop item record holding price text, an integer goods id, picture and title.
 */
package cn.gartebex.yoga.live.bean

data class ShopListBean(
    val broadcastPrice: String,
    val goodsId: Int,
    val mainPic: String,
    val title: String
)
