/*
 * Shows a row of round user avatars, where each item is an image source string passed straight to
 * Glide. The user_default drawable covers both loading and failure.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.widget.ImageView

import cn.gartebex.yoga.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VenueUserAdapter(res: Int, data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(res, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        Glide.with(context)
                .load(item)
                .error(R.drawable.user_default)
                .placeholder(R.drawable.user_default)
                .circleCrop()
                .into(helper.getView<ImageView>(R.id.iv_img))
    }
}
