/*
 * Binds MemberCardBean rows in a card-picking list. Each row shows the card name, a
 * remaining-balance line whose unit depends on card type, time type and status, a selection icon
 * driven by `selected`, and a status badge. Selection lives on the bean, so the icon only changes
 * after whatever toggles `selected` asks the adapter to rebind that row.
 */
package cn.gartebex.yoga.appointment.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.MemberCardBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CardAdapter(res: Int, data: MutableList<MemberCardBean>):BaseQuickAdapter<MemberCardBean, BaseViewHolder>(res, data){

    override fun convert(holder: BaseViewHolder, item: MemberCardBean) {
        holder.setText(R.id.tv_course_name,item.cardName)
        // cardType 1 counts remaining time and 2 counts remaining uses. For type 1, timeType 1
        // always shows days. Other time types show months only when status is 4, otherwise days.
        // For example, cardType 1, timeType 2 and restCount 3 give "剩余3个月" at status 4 and "剩余3天"
        // at status 1.
        when(item.cardType){
            1->{
                if(item.timeType==1){
                    holder.setText(R.id.tv_card_num,"剩余"+item.restCount+"天")
                }else{
                    if(item.status==4){
                        holder.setText(R.id.tv_card_num,"剩余"+item.restCount+"个月")
                    }else{
                        holder.setText(R.id.tv_card_num,"剩余"+item.restCount+"天")
                    }
                }
            }
            2->{
                holder.setText(R.id.tv_card_num,"剩余"+item.restCount+"次")
            }
        }

        // Both icons are drawable resources loaded through Glide into the same iv_btn view, so a
        // rebind swaps one for the other.
        if(item.selected){
            Glide.with(context).load(R.drawable.select).into(holder.getView(R.id.iv_btn))
        }else{
            Glide.with(context).load(R.drawable.normal).into(holder.getView(R.id.iv_btn))
        }
        // Status 1 gets its own colours, while 2, 4 and 6 share one drawable and text colour and
        // differ only in text. Statuses 3 and 5 have no branch and leave the badge as it was.
        when(item.status){
            1->{//正常
                holder.setBackgroundResource(R.id.tv_card_status,R.drawable.rectangle_solid_ff_radius_3dp)
                holder.setText(R.id.tv_card_status,"正常")
                holder.setTextColorRes(R.id.tv_card_status,R.color.color_4577f8)
            }
            2->{//请假
                holder.setBackgroundResource(R.id.tv_card_status,R.drawable.rectangle_solid_f7ecd7_radius_3dp)
                holder.setText(R.id.tv_card_status,"请假")
                holder.setTextColorRes(R.id.tv_card_status,R.color.color_d8a136)
            }
            4->{
                holder.setBackgroundResource(R.id.tv_card_status,R.drawable.rectangle_solid_f7ecd7_radius_3dp)
                holder.setText(R.id.tv_card_status,"未开卡")
                holder.setTextColorRes(R.id.tv_card_status,R.color.color_d8a136)
            }
            6->{
                holder.setBackgroundResource(R.id.tv_card_status,R.drawable.rectangle_solid_f7ecd7_radius_3dp)
                holder.setText(R.id.tv_card_status,"停卡")
                holder.setTextColorRes(R.id.tv_card_status,R.color.color_d8a136)
            }
        }
    }
}
