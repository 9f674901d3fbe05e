/*
 * Fills each row of the points ranking list from an IntegralSortBean: the avatar is loaded with a
 * circular crop, and name, studio, phone and points go into text views. The row's position then
 * picks a medal image for the top six rows or a plain number for the rest. Because
 * BaseQuickAdapter reuses row views, each branch resets what the other branch may have set.
 */
package cn.gartebex.yoga.ui.activity.ac

import android.widget.ImageView
import cn.gartebex.yoga.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RankAdapter(res: Int, data: MutableList<IntegralSortBean>) : BaseQuickAdapter<IntegralSortBean, BaseViewHolder>(res, data) {
    override fun convert(holder: BaseViewHolder, item: IntegralSortBean) {
        Glide.with(context).load(item.imageUrl).circleCrop()
            .into((holder.getView<ImageView>(R.id.iv)))

        holder.setText(R.id.name, item.realName)
        holder.setText(R.id.studio, item.studioName)
        holder.setText(R.id.phone, item.mobile)
        holder.setText(R.id.tv_integral, item.integralCount)

        // Hidden first so that a recycled row which last showed a number does not keep it beside a
        // medal.
        holder.setGone(R.id.tv_rank, true)
        when (holder.layoutPosition) {
            0 -> {
                holder.getView<ImageView>(R.id.iv_rank).setImageResource(R.drawable.rank1)
            }
            1 -> {
                holder.getView<ImageView>(R.id.iv_rank).setImageResource(R.drawable.rank2)
            }
            2 -> {
                holder.getView<ImageView>(R.id.iv_rank).setImageResource(R.drawable.rank3)
            }
            3 -> {
                holder.getView<ImageView>(R.id.iv_rank).setImageResource(R.drawable.rank4)
            }
            4 -> {
                holder.getView<ImageView>(R.id.iv_rank).setImageResource(R.drawable.rank5)
            }
            5 -> {
                holder.getView<ImageView>(R.id.iv_rank).setImageResource(R.drawable.rank6)
            }
            else -> {
                // Clears any medal left on a recycled view. layoutPosition counts from zero, so
                // the seventh row (position 6) shows "7".
                holder.getView<ImageView>(R.id.iv_rank).setImageDrawable(null)
                holder.setGone(R.id.tv_rank, false)
                holder.setText(R.id.tv_rank, (holder.layoutPosition + 1).toString())
            }
        }
    }

}
