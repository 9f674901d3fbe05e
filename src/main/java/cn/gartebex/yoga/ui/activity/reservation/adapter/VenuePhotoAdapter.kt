/*
 * Shows venue photos in sections. Ordinary items load item.img into iv_img, while header items put
 * the same img field into tv_title as text.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.VenuePhotoBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VenuePhotoAdapter(layoutResId: Int,
                        sectionHeadResId: Int,
                        data: MutableList<VenuePhotoBean>?) :
        BaseSectionQuickAdapter<VenuePhotoBean, BaseViewHolder>(sectionHeadResId, data) {

    override fun convert(helper: BaseViewHolder, item: VenuePhotoBean) {
        Glide.with(context)
                .load(item.img)
                .into(helper.getView<ImageView>(R.id.iv_img))
    }

    override fun convertHeader(helper: BaseViewHolder, item: VenuePhotoBean) {
        helper.setText(R.id.tv_title, item.img)
    }

    init {
        // Taps on iv_img reach the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_img)
        setNormalLayout(layoutResId)
    }
}
