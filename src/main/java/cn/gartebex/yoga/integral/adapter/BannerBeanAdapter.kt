/*
 * Feeds a banner carousel with BannerBean items. Each page is a full-size ImageView built in code,
 * wrapped in ImageHolder and filled by Glide from the item's img.
 */
package cn.gartebex.yoga.integral.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import cn.gartebex.yoga.entity.BannerBean
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class BannerBeanAdapter(val datas : MutableList<BannerBean>, val context: Context) : BannerAdapter<BannerBean, ImageHolder>(datas){
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: BannerBean, position: Int, size: Int) {
        Glide.with(context).load(data.img).into(holder.imgage)
    }

    /**
     * Swaps in a new list by assigning the base class's mDatas and redrawing every page. The
     * constructor's datas property still refers to the first list.
     */
    override fun setDatas(datas: MutableList<BannerBean>) {
        mDatas = datas
        notifyDataSetChanged()
    }
}
