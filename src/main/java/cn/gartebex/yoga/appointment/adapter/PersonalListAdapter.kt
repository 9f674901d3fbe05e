/*
 * Binds CoachListBean rows: Glide loads `imageUrl` into iv_head, and `firstName` and `detail` fill
 * two text views. The view ids resolve through the com.lzy.ninegrid R class imported here.
 */
package cn.gartebex.yoga.appointment.adapter

import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.ninegrid.R

class PersonalListAdapter(res: Int, data: MutableList<CoachListBean>):BaseQuickAdapter<CoachListBean, BaseViewHolder>(res, data){

    override fun convert(holder: BaseViewHolder, item: CoachListBean) {
        Glide.with(context).load(item.imageUrl).into(holder.getView(R.id.iv_head))
        holder.setText(R.id.tv_course_name,item.firstName)
        holder.setText(R.id.tv_content,item.detail)
    }
}
