/*
 * Binds ChangeBean rows with text, time and up to two images taken from the comma-separated `img`
 * field. The init block registers both image views for child clicks, so a child-click listener on
 * the adapter receives taps on either image. The view ids come from the com.lzy.ninegrid R class.
 */
package cn.gartebex.yoga.appointment.adapter

import cn.gartebex.yoga.appointment.bean.ChangeBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.ninegrid.R

class MyChangeAdapter(res: Int, data: MutableList<ChangeBean>):BaseQuickAdapter<ChangeBean, BaseViewHolder>(res, data){

    init {
        addChildClickViewIds(R.id.iv,R.id.iv_two)
    }


    override fun convert(holder: BaseViewHolder, item: ChangeBean) {
        holder.setText(R.id.tv_title,item.content)
        holder.setText(R.id.tv_time,item.createTime)
        // "a.jpg,b.jpg" gives two parts and fills both views. Three or more parts match neither
        // branch and leave both views as they were.
        val split = item.img.split(",")
        if(split.size==1){
            Glide.with(context).load(split[0]).into(holder.getView(R.id.iv))
            holder.setVisible(R.id.iv_two,false)
        }
        if(split.size==2){
            Glide.with(context).load(split[0]).into(holder.getView(R.id.iv))
            Glide.with(context).load(split[1]).into(holder.getView(R.id.iv_two))
            holder.setVisible(R.id.iv_two,true)
        }

    }
}
