/*
 * Binds shop entries to rows with a title, a yuan-prefixed price and a main picture, and registers
 * the buy button for child clicks.
 */
package cn.gartebex.yoga.live.adapter

import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.live.bean.ShopListBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LiveShopAdapter(res: Int, data: MutableList<ShopListBean>) : BaseQuickAdapter<ShopListBean, BaseViewHolder>(res, data) {

    init {
        // Clicks on tv_buy are reported to the adapter's item child click listener.
        addChildClickViewIds(R.id.tv_buy)
    }

    override fun convert(helper: BaseViewHolder, item: ShopListBean) {
        helper.setText(R.id.tv_name, item.title)
                .setText(R.id.tv_item_shop_price, "￥" + item.broadcastPrice)
        // mainPic loads with no placeholder or error image.
        Glide.with(context)
                .load(item.mainPic)
                .into(helper.getView<ImageView>(R.id.iv_img))
    }
}
