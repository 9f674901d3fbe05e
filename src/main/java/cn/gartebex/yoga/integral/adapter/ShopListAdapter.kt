/*
 * Binds points-shop products to rows with an image, a title, a points count and a "+￥" cash part.
 */
package cn.gartebex.yoga.integral.adapter

import android.widget.ImageView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.entity.GoodGoodsData
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ShopListAdapter(res: Int, data: MutableList<GoodGoodsData.PageDataBean>)
    : BaseQuickAdapter<GoodGoodsData.PageDataBean, BaseViewHolder>(res, data){

    override fun convert(holder: BaseViewHolder, item: GoodGoodsData.PageDataBean) {
        Glide.with(context).load(item.mainPic).into(holder.getView<ImageView>(R.id.iv_shop))
        holder.setText(R.id.tv_shop_name,item.title)
        holder.setText(R.id.tv_integral,"积分${item.integerCount}")
        // The cash text is always set, then hidden when integerVipPrice is exactly 0.0. So 200
        // points with 0.0 shows only "积分200", and with 9.9 it also shows "+￥9.9".
        holder.setText(R.id.tv_price,"+￥${item.integerVipPrice}")
        if (item.integerVipPrice == 0.0){
            holder.setVisible(R.id.tv_price,false)
        }else{
            holder.setVisible(R.id.tv_price,true)
        }

    }
}
