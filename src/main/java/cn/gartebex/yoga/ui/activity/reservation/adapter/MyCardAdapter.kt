/*
 * Binds one membership card per row: name, number, validity range, then a balance whose unit
 * depends on card type, status and time type, and finally a state label. Status is read twice,
 * first to pick the balance unit and then in the when block. The "-" values written in the when
 * block therefore overwrite the date or balance set earlier.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.MyCardBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyCardAdapter(res: Int, data: MutableList<MyCardBean>) :
        BaseQuickAdapter<MyCardBean, BaseViewHolder>(res, data) {

    override fun convert(holder: BaseViewHolder, item: MyCardBean) {

        holder.setText(R.id.tv_title, item.cardName)
        holder.setText(R.id.tv_phone, item.cardNo)
        // Start and end times are joined with "至" exactly as they arrive, with no reformatting.
        holder.setText(R.id.tv_date, item.startTime + "至" + item.endTime)

        // For example cardType 1, status 4, timeType 2 and restCount 3 show "3个月". Any cardType
        // other than 1 counts in "次".
        if (item.cardType == 1) {
            if (item.status == 4) {
                //未开卡  timeType =1 天数   timeType = 2月
                if (item.timeType == 1) {
                    holder.setText(R.id.tv_balance, item.restCount.toString() + "天")
                } else {
                    holder.setText(R.id.tv_balance, item.restCount.toString() + "个月")
                }
            } else {
                holder.setText(R.id.tv_balance, item.restCount.toString() + "天")
            }

        } else {
            holder.setText(R.id.tv_balance, item.restCount.toString() + "次")
        }

        // Reset on every bind because rows are recycled; only status 2 shows it again.
        holder.setVisible(R.id.tv_apply_stop, false)

        //  1 正常  2 申请停卡 3 过期失效 4 未开卡  5 退卡  6 停卡
        when (item.status) {
            1 -> {
                holder.setText(R.id.tv_state, "正常")
            }
            2 -> {
                holder.setText(R.id.tv_state, "请假")
                holder.setVisible(R.id.tv_apply_stop, true)
            }
            3 -> {
                holder.setText(R.id.tv_balance, "-")
                holder.setText(R.id.tv_state, "过期")
            }
            4 -> {
                holder.setText(R.id.tv_date, "-")
                holder.setText(R.id.tv_state, "未开卡")
            }
            5 -> {
                holder.setText(R.id.tv_date, "-")
                holder.setText(R.id.tv_balance, "-")
                holder.setText(R.id.tv_state, "退卡")
            }
            6 -> {
                holder.setText(R.id.tv_state, "停卡")
            }
            7 ->{
                holder.setText(R.id.tv_date, "-")
                holder.setText(R.id.tv_balance, "-")
                holder.setText(R.id.tv_state, "删除")
            }
        }

    }
}
