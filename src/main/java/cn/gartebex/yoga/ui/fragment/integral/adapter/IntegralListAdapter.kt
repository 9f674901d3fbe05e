/*
 * Binds points-history rows. Each row shows the task name, its creation time and the points earned
 * with a leading plus sign, taken straight from the IntegralBean.
 */
package cn.gartebex.yoga.ui.fragment.integral.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.fragment.integral.bean.IntegralBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class IntegralListAdapter(res:Int, data:MutableList<IntegralBean>):
    BaseQuickAdapter<IntegralBean, BaseViewHolder>(res,data) {

    override fun convert(holder: BaseViewHolder, item: IntegralBean) {
        holder.setText(R.id.tv_date,"积分任务：${item.integralName}")
        holder.setText(R.id.tv_create_time,"时间：${item.createTime}")
        holder.setText(R.id.tv_attend,"+${item.integralCount}")
    }

}
