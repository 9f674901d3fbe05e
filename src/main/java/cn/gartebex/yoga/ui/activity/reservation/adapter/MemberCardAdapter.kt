/*
 * Binds member card rows: name; remaining amount with a unit chosen from card type, time type and
 * status; a selected or unselected button image; an optional universal marker; and a status label.
 * The selected flag is read from the bean, so callers update it and refresh to change the
 * selection.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.widget.ImageView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.MemberCardBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MemberCardAdapter(res : Int, data : MutableList<MemberCardBean>):
        BaseQuickAdapter<MemberCardBean, BaseViewHolder>(res, data) {
    override fun convert(helper: BaseViewHolder, item: MemberCardBean) {
        helper.setText(R.id.tv_name, item.cardName)

        // Type 1 counts days, except when timeType is not 1 and status is 4, which counts months.
        // Type 2 counts uses, and other types leave the recycled row's text. For example, type 1,
        // timeType 2, status 4 and restCount 3 show "剩余3个月".
        when(item.cardType) {
            1 -> {
                if (item.timeType==1) {
                    helper.setText(R.id.tv_card_num, "剩余" + item.restCount + "天")
                } else {
                    if (item.status==4) {
                        helper.setText(R.id.tv_card_num, "剩余" + item.restCount + "个月")
                    } else {
                        helper.setText(R.id.tv_card_num, "剩余" + item.restCount + "天")
                    }
                }
            }
            2 -> helper.setText(R.id.tv_card_num, "剩余" + item.restCount + "次")
        }

        if (item.selected) {
            Glide.with(context).load(R.drawable.btn_selected).into(helper.getView<ImageView>(R.id.iv_btn))
        } else {
            Glide.with(context).load(R.drawable.btn_normal).into(helper.getView<ImageView>(R.id.iv_btn))
        }
        // A flag of 1 shows the universal marker; any other value hides it.
        if (item.flag == 1) {
            helper.setGone(R.id.tv_universal, false)
        } else {
            helper.setGone(R.id.tv_universal, true)
        }
        // Status 1 has its own background and colour, while 2, 4 and 6 share another background
        // and colour with distinct labels. Any other status keeps the label left on the recycled
        // row.
        when(item.status) {
            1 -> {
                helper.setBackgroundResource(R.id.tv_state,R.drawable.rectangle_solid_d7ebf7_radius_3dp)
                helper.setText(R.id.tv_state, "正常")
                helper.setTextColorRes(R.id.tv_state, R.color.color_369CD8)
            }
            2 -> {
                helper.setBackgroundResource(R.id.tv_state,R.drawable.rectangle_solid_f7ecd7_radius_3dp)
                helper.setText(R.id.tv_state, "请假")
                helper.setTextColorRes(R.id.tv_state, R.color.color_d8a136)
            }
            4 -> {
                helper.setBackgroundResource(R.id.tv_state, R.drawable.rectangle_solid_f7ecd7_radius_3dp)
                helper.setText(R.id.tv_state, "未开卡")
                helper.setTextColorRes(R.id.tv_state, R.color.color_d8a136)
            }
            6 -> {
                helper.setBackgroundResource(R.id.tv_state,R.drawable.rectangle_solid_f7ecd7_radius_3dp)
                helper.setText(R.id.tv_state, "停卡")
                helper.setTextColorRes(R.id.tv_state, R.color.color_d8a136)
            }
        }
    }
}
