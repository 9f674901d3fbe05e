/*
 * Binds each ManageStudio row to a list item, putting the studio name, mobile number and detailed
 * address into three text views of the given layout.
 */
package cn.gartebex.yoga.integral.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.integral.bean.ManageStudio
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class StudioListAdapter(res: Int, data: MutableList<ManageStudio>) : BaseQuickAdapter<ManageStudio, BaseViewHolder>(res, data) {
    override fun convert(holder: BaseViewHolder, item: ManageStudio) {

        holder.setText(R.id.tv_shop_name,item.studioName)
        holder.setText(R.id.tv_numb,item.mobile)
        holder.setText(R.id.tv_pos,item.detailedAddress)
    }
}
