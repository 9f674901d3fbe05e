/*
 * Binds follow-list rows from MyFansBean. Each bind loads a circular avatar through Glide, shows a
 * VIP badge from the vip flag, and sets the name and date text. It also sets a follow button whose
 * label and background come from the state. Because the button is registered as a child click
 * target, its taps reach the adapter's child click listener rather than the row click.
 */
package cn.gartebex.yoga.ui.activity.my.adapter

import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.my.bean.MyFansBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyCareAdapter(layoutId: Int, data: MutableList<MyFansBean>) : BaseQuickAdapter<MyFansBean, BaseViewHolder>(layoutId, data) {

    init {
        addChildClickViewIds(R.id.btn_att)
    }

    override fun convert(helper: BaseViewHolder, item: MyFansBean) {
        Glide.with(context)
                .load(item.imageUrl)
                .circleCrop()
                .error(R.drawable.defaults01)
                .into(helper.getView<ImageView>(R.id.iv_user))

        // Both branches set the badge's visibility because row holders are recycled, so a badge
        // shown for an earlier item would otherwise stay visible.
        if (item.vip == 1){
            helper.setVisible(R.id.iv_v, true)
        }else{
            helper.setVisible(R.id.iv_v, false)
        }
        helper.setText(R.id.tv_user_name, item.nickName)
        helper.setText(R.id.tv_att_date, item.createdTime)

        //状态  1为已关注
        if (item.state == 1) {
            helper.setText(R.id.btn_att, "已关注")
            helper.setBackgroundResource(R.id.btn_att, R.drawable.btn_att_disable)
        } else {
            helper.setText(R.id.btn_att, "+ 关注")
            helper.setBackgroundResource(R.id.btn_att, R.drawable.btn_att_enable)
        }
    }

}
