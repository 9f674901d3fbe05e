/*
 * Binds the members of a group-buy to rows of circular avatars loaded by Glide, and labels the
 * leader. The same default drawable is used while loading and on failure.
 */
package cn.gartebex.yoga.integral.adapter

import android.widget.ImageView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.integral.bean.PinTuanRecordVo
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PtAdapter(res: Int, data: MutableList<PinTuanRecordVo>)
    : BaseQuickAdapter<PinTuanRecordVo, BaseViewHolder>(res, data){

    override fun convert(holder: BaseViewHolder, item: PinTuanRecordVo) {
        Glide.with(context).load(item.imageUrl).circleCrop().error(R.drawable.defautl03)
            .placeholder(R.drawable.defautl03).into(holder.getView<ImageView>(R.id.iv_shop))
        // initFlag marks the group leader's row, which gets the highlighted label. Other rows get
        // empty text and no background.
        if (item.initFlag){
            holder.setBackgroundResource(R.id.tv_shop_name,R.drawable.rectangle_solid_f32b2b_22dp)
            holder.setText(R.id.tv_shop_name,"团长")
            holder.setTextColorRes(R.id.tv_shop_name,R.color.color_ff)
        }else{
            holder.setText(R.id.tv_shop_name,"")
            // A resource id of 0 removes the background, which clears the leader's badge when this
            // view is reused for another member.
            holder.setBackgroundResource(R.id.tv_shop_name,0)
        }



    }
}
