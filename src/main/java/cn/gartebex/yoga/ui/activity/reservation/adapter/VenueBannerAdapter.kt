/*
 * Banner adapter for a studio. onCreateHolder builds a bare ImageView that fills the page, and
 * onBindView loads that page's image url into it with Glide.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.view.ViewGroup
import android.widget.ImageView
import cn.gartebex.yoga.integral.adapter.ImageHolder
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueBannerBean
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner pages of a studio: one full-size, centre-cropped picture per VenueBannerBean.img.
 */
class VenueBannerAdapter(datas: MutableList<VenueBannerBean>) : BannerAdapter<VenueBannerBean, ImageHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: VenueBannerBean, position: Int, size: Int) {
        // Loading into the same view replaces any earlier Glide request for it, so a reused holder
        // shows the new page's picture.
        Glide.with(holder.imgage).load(data.img).into(holder.imgage)
    }
}
