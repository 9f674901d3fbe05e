package cn.gartebex.yoga.integral.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class  ImgBannerAdapter (val datas : List<String>, val context: Context) : BannerAdapter<String, ImageHolder>(datas){


    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {

        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        // FIT_XY stretches each image to the full page, so it does not keep its aspect ratio.
        // BannerBeanAdapter uses CENTER_CROP instead.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: String, position: Int, size: Int) {
        Glide.with(context).load(data).into(holder.imgage)
    }

    /**
     * Keeps the passed list itself rather than a copy, then redraws every page.
     */
    override fun setDatas(datas: List<String>) {
        mDatas = datas
        notifyDataSetChanged()
    }
}
