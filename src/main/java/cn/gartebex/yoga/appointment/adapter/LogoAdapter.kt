/*
 * Shows circle-cropped avatars from URL strings and falls back to defaults01 when a load fails. At
 * most seven are shown.
 */
package cn.gartebex.yoga.appointment.adapter

import cn.gartebex.yoga.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LogoAdapter(res: Int, data: MutableList<String>):BaseQuickAdapter<String, BaseViewHolder>(res, data){


    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).error(R.drawable.defaults01).circleCrop()
            .into(holder.getView(R.id.iv_head))
    }

    /**
     * Caps the row count, so items past index 6 are never bound: 10 URLs show 7, and 3 show 3.
     */
    override fun getItemCount(): Int {
        return if(data.size<=7){
            data.size
        }else{
            7
        }
    }
}
