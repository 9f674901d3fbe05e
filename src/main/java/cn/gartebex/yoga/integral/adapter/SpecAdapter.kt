/*
 * Shows one spec key's values as chips, highlighting each by its selected flag and greying out
 * those whose isShow is 2. The chosen index is kept apart in position and set from outside through
 * setPosition. getSelectName and getGoodsSpec read the value at that index and pair it with the
 * key's specKeyId.
 */
package cn.gartebex.yoga.integral.adapter

import android.graphics.Paint
import android.widget.TextView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.entity.GoodsSpec
import cn.gartebex.yoga.integral.bean.GoodsSpecValueVo
import cn.gartebex.yoga.integral.bean.GoodsSpecVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SpecAdapter : BaseQuickAdapter<GoodsSpecValueVo, BaseViewHolder> {
    /**
     * Index into data of the chosen value, where -1 means nothing is chosen; any other value must
     * be a valid index or the getters throw.
     */
    private var position: Int = -1
    val goodsSpecVo: GoodsSpecVo

    /**
     * Hands the key's value list to the base adapter as the rows to show.
     */
    constructor(res: Int, goodsSpecVo: GoodsSpecVo) : super(res, goodsSpecVo.goodsSpecValueVoList) {
        this.goodsSpecVo = goodsSpecVo
    }

    override fun convert(holder: BaseViewHolder, item: GoodsSpecValueVo) {
        holder.setText(R.id.tv_price, item.specValueName)
        if (item.selected) {
            holder.setBackgroundResource(R.id.tv_price, R.drawable.rectangle_solid_f32b2b_22dp)
            holder.setTextColorRes(R.id.tv_price, R.color.color_ff)
        } else {
            holder.setBackgroundResource(R.id.tv_price, R.drawable.rectangle_solid_f5_radius_22dp)
            holder.setTextColorRes(R.id.tv_price, R.color.color_33)
        }

        // Unavailable spec values are struck through and greyed out
        if (item.isShow == 2) {
            val tv = holder.getView<TextView>(R.id.tv_price)
            // Adds the strike-through to the view's existing paint flags.
            tv.paintFlags = tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // This runs after the selected styling, so an unavailable item stays grey even if it
            // is selected.
            holder.setBackgroundResource(
                R.id.tv_price,
                R.drawable.rectangle_solid_aa_radius_22dp
            )
            holder.setTextColorRes(R.id.tv_price, R.color.color_88)
        } else {
            // Clears the strike-through again, because a recycled view may still carry it from an
            // earlier unavailable item.
            val tv = holder.getView<TextView>(R.id.tv_price)
            tv.paintFlags = tv.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

    }

    fun getSpecName(): String {
        return goodsSpecVo.specKeyName
    }


    fun getSelectName(): String {
        return if (position == -1) {
            return ""
        } else {
            return data[position].specValueName
        }
    }

    /**
     * Returns null while nothing is chosen; otherwise builds a new GoodsSpec that pairs this key's
     * id with the chosen value's id.
     */
    fun getGoodsSpec(): GoodsSpec? {
        if (position == -1) {
            return null
        } else {
            val goodsSpec = GoodsSpec()
            goodsSpec.specKeyId = goodsSpecVo.specKeyId
            goodsSpec.specValueId = data[position].specValueId
            return goodsSpec
        }
    }

    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }


}
