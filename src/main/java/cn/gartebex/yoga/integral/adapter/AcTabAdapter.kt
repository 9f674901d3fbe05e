/*
 * Binds tab items as text labels. The selected tab gets an orange-filled rounded background with
 * light text, and every other tab gets a grey one with dark text.
 */
package cn.gartebex.yoga.integral.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AcTabAdapter(res: Int, data: MutableList<AcingBean>)
    : BaseQuickAdapter<AcingBean, BaseViewHolder>(res, data){

    override fun convert(holder: BaseViewHolder, item: AcingBean) {
        holder.setText(R.id.tv_tab,item.title)

        // Both branches set the background and the color, so a recycled row never keeps the
        // previous tab's highlight.
        if (item.selected) {
            holder.setBackgroundResource(R.id.tv_tab,R.drawable.rectangle_solid_ff6c3e_radius_22dp)
            holder.setTextColorRes(R.id.tv_tab,R.color.color_ff)
        }else{
            holder.setBackgroundResource(R.id.tv_tab,R.drawable.rectangle_solid_f5_radius_22dp)
            holder.setTextColorRes(R.id.tv_tab,R.color.color_33)
        }
    }
}
