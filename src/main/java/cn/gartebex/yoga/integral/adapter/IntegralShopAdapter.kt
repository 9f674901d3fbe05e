/*
 * Binds points-shop products to rows with a title, a main image and a price in points. A cash part
 * is added only when integerVipPrice is not zero.
 */
package cn.gartebex.yoga.integral.adapter

import android.widget.ImageView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.entity.GoodGoodsData
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class IntegralShopAdapter(res: Int, data: MutableList<GoodGoodsData.PageDataBean>)
    : BaseQuickAdapter<GoodGoodsData.PageDataBean, BaseViewHolder>(res, data){

    override fun convert(holder: BaseViewHolder, item: GoodGoodsData.PageDataBean) {
        holder.setText(R.id.tv_shop_name,item.title)
        Glide.with(context).load(item.mainPic).into(holder.getView<ImageView>(R.id.iv_category))
        // This is an exact comparison: 100 points with 0.0 gives "100积分", and with 5.5 it gives
        // "100积分+5.5元".
        if(item.integerVipPrice == 0.0){
            holder.setText(R.id.tv_price,"${item.integerCount}积分")
        }else{
            holder.setText(R.id.tv_price,"${item.integerCount}积分+${item.integerVipPrice}元")
        }

    }
}
